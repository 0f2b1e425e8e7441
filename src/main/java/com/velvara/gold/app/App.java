/*
 * Keeps one login session for the whole process. onCreate builds one Volley request queue and
 * reads the auth token and the user object back from private SharedPreferences named after the
 * package; the user object is stored as JSON. The static setters update the in-memory field first
 * and then persist it, so isLogin gives the same answer after a restart. The setters reach
 * preferences through the static instance, so onCreate must have run before they are called.
 */
package com.velvara.gold.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.velvara.gold.app.bean.UserBean;
import com.velvara.gold.app.util.Constant;

public class App extends Application {

    private static App instance;

    /**
     * An empty string, not null, stands for no token, and isLogin treats both as logged out.
     */
    public static String authorizationToken = "";
    public static UserBean userBean;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);

        SharedPreferences sp = getPrefs();
        authorizationToken = sp.getString(Constant.TAG_TOKEN, "");
        String json = sp.getString(Constant.TAG_USER_BEAN, null);
        // When the key is absent the user stays null and no parse is attempted.
        userBean = json == null ? null : JSON.parseObject(json, UserBean.class);
    }

    public static App getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }

    public static boolean isLogin() {
        // Both parts are required: a non-empty token with no user, or a user with an empty token,
        // both give false.
        return authorizationToken != null && authorizationToken.length() > 0 && userBean != null;
    }

    public static void setUserToken(String token) {
        authorizationToken = token;
        // apply writes in the background; readers of the static field see the new token at once.
        instance.getPrefs().edit().putString(Constant.TAG_TOKEN, token).apply();
    }

    public static void setUserBean(UserBean bean) {
        userBean = bean;
        instance.getPrefs().edit()
                .putString(Constant.TAG_USER_BEAN, bean == null ? null : JSON.toJSONString(bean)).apply();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
