/*
 * Collects device and app details into static fields that other code reads after init has run.
 * init stores the context first because the telephony and package lookups use it, and it sets
 * versionName before channel because the channel is cut out of versionName. The MAC address comes
 * from running a shell command and parsing the first output line that mentions the hardware
 * address.
 */
package cn.fennorix.pioneer.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfo {
    public static String deviceId;
    public static String ipAddress;
    public static String macAddress;
    public static String simSerial;
    /**
     * Not assigned by init, so it keeps this default.
     */
    public static String browserEngine = "webkit";
    public static String versionCode;
    public static String versionName;
    public static String channel;
    public static String brand;
    public static String releaseVersion;
    public static String sdkVersion;
    private static Context context;

    /**
     * The call order matters: getChannel reads versionName, so versionName must be assigned before
     * channel.
     */
    public static void init(Context context){
        DeviceInfo.context = context;
        deviceId = getDeviceId2();
        ipAddress = getIpAddress();
        macAddress = getMacAddress();
        simSerial = getSimSerial();
        sdkVersion = Build.VERSION.SDK_INT+"";
        releaseVersion = Build.VERSION.RELEASE;
        versionName = getVersionName();
        versionCode = getVersionCode();
        channel = getChannel();
        brand = Build.BRAND;
    }

    public static String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Walks interfaces and their addresses in the order the system lists them. It returns the
     * first IPv4 address that is not loopback, or null if there is none or a SocketException
     * occurs.
     */
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enIP = networkInterface.getInetAddresses(); enIP.hasMoreElements(); ) {
                    InetAddress inetAddress = enIP.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        }
        catch (SocketException server) {
        }
        return null;
    }
    public static String getSimSerial(){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }
    public static String getMacAddress(){
        String result = "";
        String Mac = "";
        // A null result means the command ran but no line matched. An empty result means the
        // command could not run, and getMacAddress then returns it unchanged.
        result = runCommandAndFind("busybox ifconfig","HWaddr");

        if(result == null){
            return "网络出错，请检查网络";
        }
        if(result.length()>0 && result.contains("HWaddr")){
            // Takes the text after "HWaddr" and drops the final character. For a line ending
            // "HWaddr 0A:1B:2C " this gives " 0A:1B:2C", which the steps below turn into "0A1B2C".
            Mac = result.substring(result.indexOf("HWaddr")+6, result.length()-1);
            Log.i("test","Mac:"+Mac+" Mac.length: "+Mac.length());
            if(Mac.length()>1){
                // strip spaces and colons from the hardware address
                String[] parts = Mac.replaceAll(" ","").split(":");
                result = "";
                for (int i = 0; i < parts.length; i++) {
                    result = result + parts[i];
                }
            }
            Log.i("test",result+" result.length: "+result.length());
        }
        return result;
    }
    /**
     * Reads the command's output line by line and returns the first line containing filter. It
     * returns null when the output ends with no match, and "" when starting or reading the process
     * throws.
     */
    public static String runCommandAndFind(String command, String filter){
        String result = "";
        String line = "";
        try {
            Process p = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            //查找到満足条件的一行，则终止
            while ((line = input.readLine()) != null){
                if(line.contains(filter)){
                    break;
                }
                Log.i("test","line: "+line);
            }
            result = line;
            Log.i("test","result: "+result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    public static String getVersionName() {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getVersionCode() {
        String version = null;
        try {
            // The numeric versionCode is turned into a string. Both version lookups return null if
            // the package is not found.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static String getChannel(){
        // Takes the second "_" segment of versionName: "1.2_abc" gives "abc", "1.2_abc_x" also
        // gives "abc", and "1.2" gives "0".
        String[] arr = versionName.split("_");
        return arr.length > 1 ? arr[1] : "0";
    }
}
