/*
 * Response whose only added field is the signature string for video uploads.
 */
package cn.fennorix.pioneer.parser;

public class VideoUploadSignParser extends BaseParser{

    public  String signature;
}
