/*
 * Fetches lists of typed items from the server through ApiService.sendWithTypeI, with one static
 * method per request variant. Each method builds the same eight-key parameter map and adds the
 * device id from DeviceInfo and the stored account from UserPrefs. The methods differ only in the
 * Block number and the projId, special and dataId values. A non-null response is turned into text,
 * parsed by JsonUtil.parseList into a List of the caller's class and handed to the callback. No
 * state is kept between calls.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.callback.ListConsumer;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class BlockApi {

    /**
     * Sends Block 1 with projId as the Integer 0 and a fixed string under special. A non-null
     * payload is parsed and passed to onItems. Both a null payload and a failed request end in
     * onEmpty, so the caller gets the same empty-state signal for either case.
     */
    public static <T> void fetchBlockList(final Context context, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 1);
        params.put("ActionType", "1");
        params.put("projId", 0);
        params.put("special", "ANOWN");
        params.put("dataId", "0");
        params.put("searchName", "");
        // protect and account are read when the method runs, so a change to the stored account
        // affects the next request, not one already sent.
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    // The payload is converted with toString before parsing, so the callback
                    // receives whatever JsonUtil.parseList builds from that text for the class
                    // passed as cls.
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                // The toast is shown before onEmpty, so the user sees the network message even
                // when the caller also renders an empty state.
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Sends Block 2 with projId "0" and dataId "0" and delivers results to a ListConsumer instead
     * of a ListCallback. onItems is called only for a non-null payload. A null payload or a failed
     * request produces no call on the consumer at all.
     */
    public static <T> void fetchBlockItems(final Context context, final ListConsumer<T> listConsumer, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 2);
        params.put("ActionType", "1");
        params.put("projId", "0");
        params.put("special", "0");
        params.put("dataId", "0");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listConsumer.onItems(list);
                }
            }

            @Override
            public void onError() {
                // On failure only the toast appears; the consumer is not called.
                ToastUtil.showShortToast("网络连接失败");
            }
        });
    }

    /**
     * Same request shape and ListConsumer handling as fetchBlockItems, but with Block 3.
     */
    public static <T> void fetchBlockDetails(final Context context, final ListConsumer<T> listConsumer, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 3);
        params.put("ActionType", "1");
        params.put("projId", "0");
        params.put("special", "0");
        params.put("dataId", "0");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listConsumer.onItems(list);
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
            }
        });
    }

    /**
     * Block 2 again, but scoped to the given projectId, which is sent as a String, with dataId
     * "1". Results go through a ListCallback, so null payloads and failures end in onEmpty. For
     * example, projectId "12" puts "12" under projId while special stays "0".
     */
    public static <T> void fetchBlockListByProject(final Context context, String projectId, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 2);
        params.put("ActionType", "1");
        params.put("projId", projectId);
        params.put("special", "0");
        params.put("dataId", "1");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Pairs with fetchBlockListByProject: the parameters are identical except for Block 3, and
     * onItems/onEmpty are handled the same way.
     */
    public static <T> void fetchBlockDetailsByProject(final Context context, String projectId, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 3);
        params.put("ActionType", "1");
        params.put("projId", projectId);
        params.put("special", "0");
        params.put("dataId", "1");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Block 4 with a fixed Integer projId of 0 and dataId "1". It takes no project argument,
     * unlike the project-scoped variants.
     */
    public static <T> void fetchBlockRecords(final Context context, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 4);
        params.put("ActionType", "1");
        params.put("projId", 0);
        params.put("special", "0");
        params.put("dataId", "1");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Block 5 scoped to projectId, with dataId "0" rather than the "1" used by the other two
     * project-scoped fetches.
     */
    public static <T> void fetchBlockRecordsByProject(final Context context, String projectId, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 5);
        params.put("ActionType", "1");
        params.put("projId", projectId);
        params.put("special", "0");
        params.put("dataId", "0");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Block 7 sends the int groupId under projId. It puts the stored account under both special
     * and account.
     */
    public static <T> void fetchBlockListById(final Context context, int groupId, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 7);
        params.put("ActionType", "1");
        params.put("projId", groupId);
        // Here special carries the account, while every other method in this class sends a fixed
        // string for it.
        params.put("special", UserPrefs.getAccount(context));
        params.put("dataId", "0");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }

    /**
     * Block 6 takes no id from the caller. projId is filled from UserPrefs.getMemberId, so the
     * request uses whichever member is stored when it runs.
     */
    public static <T> void fetchBlockSummary(final Context context, final ListCallback<T> listCallback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Block", 6);
        params.put("ActionType", "1");
        params.put("projId", UserPrefs.getMemberId(context));
        params.put("special", "0");
        params.put("dataId", "0");
        params.put("searchName", "");
        params.put("protect", DeviceInfo.getDeviceId2());
        params.put("account", UserPrefs.getAccount(context));
        ApiService.sendWithTypeI(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    List<T> list = JsonUtil.parseList(data.toString(), cls);
                    listCallback.onItems(list);
                } else {
                    listCallback.onEmpty();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                listCallback.onEmpty();
            }
        });
    }
}
