/*
 * Stand-in for the app's native library "jniLib" (util/JNIUtil). It is not the shipped library:
 * every host and key comes from a setting, a Java system property "pioneer.<name>" or else an
 * environment variable "PIONEER_<NAME>". The hosts default to the server stand-in on
 * http://127.0.0.1:<pioneer.port> (port setting, default 18090); a key that is not set is "".
 * getMd5FromC computes a real MD5: lower-case hex of the string's UTF-8 bytes.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <ctype.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    char key[64], envName[64];
    size_t i;
    snprintf(key, sizeof key, "pioneer.%s", name);
    snprintf(envName, sizeof envName, "PIONEER_%s", name);
    for (i = 8; envName[i]; i++) envName[i] = (char) toupper((unsigned char) envName[i]);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, key));
    if (value != NULL) return value;
    const char *fromEnv = getenv(envName);
    return (*env)->NewStringUTF(env, fromEnv != NULL ? fromEnv : fallback);
}

static jstring host(JNIEnv *env) {
    char url[96];
    jstring value = setting(env, "host", "");
    if ((*env)->GetStringUTFLength(env, value) > 0) return value;
    const char *port = NULL;
    jstring portSetting = setting(env, "port", "18090");
    port = (*env)->GetStringUTFChars(env, portSetting, NULL);
    snprintf(url, sizeof url, "http://127.0.0.1:%s", port);
    (*env)->ReleaseStringUTFChars(env, portSetting, port);
    return (*env)->NewStringUTF(env, url);
}

/* MD5 (RFC 1321) */
static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
    5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
    4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
    6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5(const unsigned char *msg, size_t len, unsigned char out[16]) {
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    size_t padded = ((len + 8) / 64 + 1) * 64, off;
    unsigned char *buf = calloc(padded, 1);
    int i;
    memcpy(buf, msg, len);
    buf[len] = 0x80;
    uint64_t bits = (uint64_t) len * 8;
    for (i = 0; i < 8; i++) buf[padded - 8 + i] = (unsigned char) (bits >> (8 * i));
    for (off = 0; off < padded; off += 64) {
        uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
        for (i = 0; i < 16; i++)
            w[i] = buf[off + i * 4] | buf[off + i * 4 + 1] << 8 | buf[off + i * 4 + 2] << 16
                    | (uint32_t) buf[off + i * 4 + 3] << 24;
        for (i = 0; i < 64; i++) {
            uint32_t f;
            int g;
            if (i < 16) { f = (b & c) | (~b & d); g = i; }
            else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
            else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
            else { f = c ^ (b | ~d); g = (7 * i) % 16; }
            uint32_t t = d;
            d = c;
            c = b;
            f = f + a + K[i] + w[g];
            b = b + ((f << R[i]) | (f >> (32 - R[i])));
            a = t;
        }
        h[0] += a; h[1] += b; h[2] += c; h[3] += d;
    }
    free(buf);
    for (i = 0; i < 16; i++) out[i] = (unsigned char) (h[i / 4] >> (8 * (i % 4)));
}

#define FN(name) Java_cn_fennorix_pioneer_util_JNIUtil_##name
#define HOST(name) JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jclass c) { return host(env); }
#define KEY(name, key) JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jclass c) { return setting(env, key, ""); }

JNIEXPORT jstring JNICALL FN(getMd5FromC)(JNIEnv *env, jclass c, jstring s) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes,
            (*env)->NewStringUTF(env, "UTF-8"));
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    unsigned char digest[16];
    char hex[33];
    int i;
    md5((const unsigned char *) data, (size_t) len, digest);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    for (i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", digest[i]);
    return (*env)->NewStringUTF(env, hex);
}

HOST(getIndexUrlFromC) HOST(getTestIndexUrlFromC) HOST(getDevelopIndexUrlFromC)
HOST(getRequestIPFromC) HOST(getTestRequestIPFromC) HOST(getDevelopRequestIPFromC)
HOST(getOnLineLinZhong) HOST(getTestLinZhong) HOST(getDevelopLinZhong)
HOST(getOnLinePay) HOST(getTestPay) HOST(getDevelopPay)
HOST(getImageIPFromC) HOST(getTestImageIPFromC) HOST(getDevelopImageIPFromC)
KEY(getKeyFromC, "key") KEY(getSignKeyFromC, "signKey")
KEY(getOnlineAgentId, "agentId") KEY(getTestAgentId, "agentId") KEY(getDevelopAgentId, "agentId")
KEY(getOnlineAgentKey, "agentKey") KEY(getTestAgentKey, "agentKey") KEY(getDevelopAgentKey, "agentKey")
KEY(getPartnerFromC, "partner") KEY(getSellerFromC, "seller") KEY(getRsaPrivateFromC, "rsaPrivate")
KEY(getPwdFormat, "pwdFormat")
