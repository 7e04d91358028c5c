/*
 * Reports whether a package is installed by asking the package manager for its info, where a
 * NameNotFoundException means it is not. FContext must be set first.
 */
package com.raltedex.lib.utils.context;

import android.content.pm.PackageManager;

public class FPackageUtil
{
    public static boolean isAppInstalled(String packageName)
    {
        try
        {
            FContext.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
