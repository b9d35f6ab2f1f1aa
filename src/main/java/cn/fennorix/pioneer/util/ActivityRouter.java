/*
 * Routes a (type, id) pair to the screen that shows it. navigateTo and navigateWithPage fill in
 * the optional arguments and call navigate, which picks an activity by matching the type string
 * and puts id and pageId into extras. Type "8" is handed to navigateToLive, which reads the
 * logged-in user's cached detail object: the user's own shops go to the publishing screen and any
 * other shop goes to the player. Whenever a non-null intent is passed, each launch path starts it
 * together with the target through startActivities, so the target opens on top of it.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.content.Intent;

import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.mvp.activity.LivePublishActivity;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;

import java.util.HashMap;

public class ActivityRouter {

    /**
     * Shortcut with neither a page id nor a parent intent.
     */
    public static void navigateTo(Context context,String type,String id){
        navigate(context,type,id,null,null);
    }

    /**
     * Passes the page id on, with no parent intent.
     */
    public static void navigateWithPage(Context context,String type,String id,String page){
        navigate(context,type,id,page,null);
    }

    /**
     * Returns without launching when id or type is empty. An unmatched type such as "2", "4" or
     * "11" leaves targetIntent null, so nothing starts. Type "10" treats id as the URL itself, and
     * type "7" ignores id.
     */
    public static void navigate(Context context,String type,String id,String pageId,Intent intent){
        if (StringUtils.isEmpty(id)||StringUtils.isEmpty(type)||StringUtils.isEmpty(type)) return;

        Intent targetIntent = null;

        // Types are compared as exact strings, so " 1" or "01" match no branch.
        if (type.equals("1")) {
            targetIntent = new Intent(context,BidLiveActivity.class);
            targetIntent.putExtra("shop_id",id);
            targetIntent.putExtra("pageId",pageId);
        } else if (type.equals("3")) {
            targetIntent = new Intent(context,HalfDetailActivity.class);
            targetIntent.putExtra("shop_id",id);
            targetIntent.putExtra("pageId",pageId);
        } else if (type.equals("5")) {
            targetIntent = new Intent(context,OneYuanDetailActivity.class);
            targetIntent.putExtra("shop_id",id);
            targetIntent.putExtra("pageId",pageId);
        } else if (type.equals("6")) {
            targetIntent = new Intent(context,CrowdFundDetailActivity.class);
            targetIntent.putExtra("shop_id",id);
            targetIntent.putExtra("pageId",pageId);
        } else if (type.equals("7")) {
            targetIntent = new Intent(context,CommonBrowserActivity.class);
            // The browser URL is ServerUrls.TURN_URL with a fixed gameId of 7 added by
            // UrlUtil.appendParams.
            HashMap<String,Object> myMap=new HashMap<>();
            myMap.put("gameId", 7);
            String  finaltargeturl =  UrlUtil.appendParams(ServerUrls.TURN_URL , myMap);
            targetIntent.putExtra("pageId",pageId);
            targetIntent.putExtra("url",finaltargeturl);
        } else if (type.equals("8")) {
            // navigateToLive launches on its own, so returning here skips the shared launch block
            // below.
            navigateToLive(context,id,pageId,intent);
            return;
        } else if (type.equals("9")) {
            targetIntent = new Intent(context,VideoBackActivity.class);
            targetIntent.putExtra("pageId",pageId);
            targetIntent.putExtra("shop_id",id);
            // The game id goes out as the string "9", the same value as the type.
            targetIntent.putExtra("game_id","9");
        } else if (type.equals("10")) {
            targetIntent = new Intent(context,CommonBrowserActivity.class);
            // Here id is the page address handed to the browser, not a shop id.
            targetIntent.putExtra("url",id);
            targetIntent.putExtra("pageId",pageId);

        } else if (type.equals("19")) {
            targetIntent = new Intent(context,FansDetailActivity.class);
            // This screen reads its id under sub_id rather than shop_id.
            targetIntent.putExtra("sub_id",id);
            targetIntent.putExtra("pageId",pageId);

        }

        // A supplied intent is started first, so the target sits above it and Back returns to it.
        if (targetIntent!= null){
            if (intent == null){
                context.startActivity(targetIntent);
            }else {
                context.startActivities(new Intent[]{intent,targetIntent});
            }
        }
    }

    /**
     * Opens a shop with no page id and no parent intent; the ownership check in navigateToLive
     * still applies.
     */
    public static void navigateToShop(Context context,String shopId){
        navigateToLive(context,shopId,(String) null,null);

    }

    /**
     * Opens LivePlay2Activity unless three things hold: the user is logged in, a cached
     * UserDetailParser loads, and shopId is either in its comma-separated strShop list or equal to
     * its shopId field. Example: strShop "12,34" with shopId "34" splits to ["12","34"], matches
     * the second entry and opens the publisher instead.
     */
    public static void navigateToLive(Context context,String shopId,String pageId,Intent intent){
        String shopsStr;
        String[] shops;
        // Stays true until one of the ownership checks launches the publisher. It gates both the
        // second check and the viewer launch below.
        boolean notUserShop = true;

        if (UserPrefs.isLoggedIn(context)){
            UserDetailParser parser = (UserDetailParser) ObjectPrefs.loadObject(context,UserDetailParser.class);

            if (parser!=null){
                if (!StringUtils.isEmpty(parser.strShop)){
                    shopsStr = parser.strShop;
                    // Entries are not trimmed, so "12, 34" yields " 34", which does not equal
                    // "34".
                    shops = shopsStr.split(",");
                    for (int i = 0;i<shops.length;i++){
                        if (shops[i].equals(shopId)){
                            navigateToPublish(context,shopId,intent);
                            notUserShop = false;
                            break;
                        }
                    }
                }

                // Consulted only when the list gave no match, so at most one publisher launch
                // happens.
                if (notUserShop && !StringUtils.isEmpty(parser.shopId)){
                    String shopIdStr = parser.shopId;
                    if (shopId.equals(shopIdStr)){
                        navigateToPublish(context,shopId,intent);
                        notUserShop = false;
                    }
                }
            }

        }

        if (notUserShop){
            Intent targetIntent = new Intent(context,LivePlay2Activity.class);
            targetIntent.putExtra("shop_id",shopId);
            targetIntent.putExtra("game_id","8");
            targetIntent.putExtra("pageId",pageId);
            if (intent == null){
                context.startActivity(targetIntent);
            }else {
                context.startActivities(new Intent[]{intent,targetIntent});
            }
        }

    }

    /**
     * Unlike the viewer launch, this sends no pageId or game_id, only the shop id.
     */
    private static void navigateToPublish(Context context,String shopId,Intent intent){
        Intent targetIntent = new Intent(context,LivePublishActivity.class);
        targetIntent.putExtra("shop_id",shopId);
        if (intent == null){
            context.startActivity(targetIntent);
        }else {
            context.startActivities(new Intent[]{intent,targetIntent});
        }
    }
}
