/*
 * Caches Rong user profiles in memory and connects the Rong IM client with one of two tokens. One
 * is the stored token under "rongtoken"; the other is the doctor token held by AppController. On a
 * successful stored-token connect, the given runnable runs first, then the current user is cached
 * using their id as nickname and the stored "imageurl" as avatar. The application's user info
 * provider reads from this cache.
 */
package com.zensadex.guangjitang;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zensadex.guangjitang.Util.DataHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class RongCloudManager {

    /**
     * Built from GuangjitangApplication.app, so if getInstance runs before the Application's
     * onCreate, mContext is null.
     */
    private static RongCloudManager instance = null;

    private Context mContext;
    /**
     * Keyed by user id; adding the same id again replaces the earlier entry.
     */
    private HashMap<String, UserInfo> userInfoMap = new HashMap<String, UserInfo>();

    private RongCloudManager(final Context context) {
        mContext = context;
    }

    public static RongCloudManager getInstance() {
        if (instance == null) {
            synchronized (RongCloudManager.class) {
                if (instance == null) {
                    instance = new RongCloudManager(GuangjitangApplication.app);
                }
            }
        }
        return instance;
    }

    public void addUserInfo(final String id, final String nick, final String headUri) {
        // A null headUri gives a null portrait instead of being parsed.
        userInfoMap.put(id, new UserInfo(id, nick, (headUri == null ? null : Uri.parse(headUri))));
    }

    public UserInfo getUserInfo(final String id) {
        // Returns null for any id never passed to addUserInfo.
        return userInfoMap.get(id);
    }

    public void connectToRongCloudClient(final Runnable runnable) {
        // Falls back to an empty token when none is stored. Token and error outcomes are only
        // logged.
        RongIM.connect(DataHelper.getInstance(mContext).getString("rongtoken", ""), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d("rong.test", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String msg) {
                if (runnable != null) {
                    runnable.run();
                }
                String userId = RongIM.getInstance().getRongIMClient().getCurrentUserId();

                // The nickname is set to the user id itself.
                addUserInfo(userId, userId,
                        DataHelper.getInstance(mContext).getString("imageurl", ""));

                Log.d("rong.test", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("rong.test", "onError");
            }
        });
    }
    
    public void connectToRongCloudClientByDoctor(final Runnable runnable) {
        // Connects with a null token if setDoctorRongToken was never called.
        RongIM.connect(AppController.getInstance(mContext).getDoctorRongToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d("rong.test", "doctor onTokenIncorrect");
            }

            @Override
            public void onSuccess(String msg) {
                // Unlike the stored-token connect, a doctor connect caches no user profile.
                if (runnable != null) {
                    runnable.run();
                }
                
                Log.d("rong.test", "doctor onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("rong.test", "doctor onError");
            }
        });
    }

}
