/*
 * Stores and reads the login flag, access token and member type in the private preference file
 * PREF. createLogin and seMemberType also mark the user as logged in through setLogin, while
 * destroyLogin removes the flag and token and then writes the flag back as false. Each method
 * opens the preferences itself, and writes go through apply, so they are saved asynchronously.
 */
package branomex.pay2wallet.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    private static final String PREF_FILE = "PREF";
    private static final String IS_LOGIN = "is_login";
    private static final String ACCESS_TOKEN = "token";
    private static final String MEMBER_TYPE = "member_type";


    /**
     * Uses two editors: setLogin applies the flag first, then this editor applies the token; both
     * land in the same file.
     */
    public static void createLogin(Context context, String token){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Storing token in pref
        editor.putString(ACCESS_TOKEN, token);


        // commit changes
        setLogin(context,true);
        editor.apply();
    }


    public static void destroyLogin(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Removing stored login values
        if(pref.contains(IS_LOGIN)){
            editor.remove(IS_LOGIN);
            editor.apply();
        }
        if(pref.contains(ACCESS_TOKEN)){
            editor.remove(ACCESS_TOKEN);
            editor.apply();
        }

        // Runs after the removals, so the flag ends stored as false rather than absent; isLogin
        // reads false either way.
        setLogin(context,false);

    }


    public static boolean isLogin(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // Defaults to false when nothing was stored, e.g. on first launch.
        return pref.getBoolean(IS_LOGIN, false);
    }


    public static String getToken(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // Null when no token was stored or after destroyLogin.
        return  pref.getString(ACCESS_TOKEN, null);
    }


    /**
     * Package-private; outside callers change the flag only through createLogin, destroyLogin or
     * seMemberType.
     */
    static void setLogin(Context context, boolean isLogin) {

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.apply();
    }

    /**
     * Besides the member type, this also sets the login flag to true.
     */
    static void seMemberType(Context context, String memberType){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Storing member type in pref
        editor.putString(MEMBER_TYPE, memberType);


        // commit changes
        setLogin(context,true);
        editor.apply();
    }


    public static String getMemberType(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // Null when no member type has been stored.
        return  pref.getString(MEMBER_TYPE, null);
    }
}
