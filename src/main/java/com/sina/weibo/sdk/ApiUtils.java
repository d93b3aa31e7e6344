/*
 * Checks whether an installed package is signed with a certificate whose MD5 hex digest equals one
 * fixed digest. It returns true at the first match. It returns false for an empty package name, a
 * package that is not installed, a package reporting no signatures, or when no signature matches.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.MD5;

public class ApiUtils {
    private static final String TAG = ApiUtils.class.getName();

    /** 检测签名是否正确 */
    public static boolean validateWeiboSign(Context xiContext, String xiPackageName) {
        boolean booleanRet = false;
        if (!TextUtils.isEmpty(xiPackageName)) {
            PackageManager localPackageManager = xiContext.getPackageManager();
            PackageInfo arrayLocalObject = null;
            try {
                // GET_SIGNATURES is needed for the returned info to carry the signatures array.
                arrayLocalObject = localPackageManager.getPackageInfo(xiPackageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed counts as a failed check rather than an error.
                return booleanRet;
            }
            Signature[] signature = arrayLocalObject.signatures;
            if (signature != null) {
                for (Signature localSignature : signature) {
                    String md5Sig = MD5.hexdigest(localSignature.toByteArray());
                    // Each signing certificate is hashed in turn, and any one matching is enough.
                    if (!"18da2bf10352443a00a5e046d9fca6bd".equals(md5Sig)) {
                        continue;
                    }
                    booleanRet = true;
                    LogUtil.d("check pass");
                    return booleanRet;
                }
                return booleanRet;
            }
        }
        return booleanRet;
    }
}
