/*
 * A static front for privacy consent that forwards to two providers, each looked up from DBTRouter
 * on every call. Queries, the four page openers and the background flag go to PrivacyBaseProvider.
 * They call the lookup result directly with no null check, so they need that provider to be
 * registered. Page control goes to PrivacyProvider and tolerates its absence, either doing nothing
 * or reporting completion to the delegate at once. Most methods log their own name through
 * DebugLogger before forwarding.
 */
package com.weltaria.common.privacy;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dbt.annotation.router.DBTRouter;
import com.weltaria.common.managers.PrivacyDelegate;
import com.weltaria.common.utils.DebugLogger;
import com.weltaria.route.privacy.PrivacyBaseProvider;
import com.weltaria.route.privacy.PrivacyProvider;

public class PrivacyHelper {


    /**
     * 获取场合限制
     */
    public static boolean getOccasionLimitation2() {
        // Forwards straight to the base provider and returns its answer unchanged; the same holds
        // for the other boolean queries below.
        return DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).getOccasionLimitation();
    }

    /**
     * 是否允许收集用户信息
     */
    public static boolean allowCollectUserInfo2() {
        return DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).allowCollectUserInfo();
    }

    /**
     * 是否展示隐私会话框
     */
    public static boolean isShowPrivacy2(Context context) {
        DebugLogger.log("DBT-PrivacyHelper", "method isShowPrivacy");
        return DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).isShowPrivacy(context);
    }

    /**
     * 是否允许收集用户信息，不输出错误日志
     */
    public static boolean isAllowCollectUserInfoNorLogError2() {
        return DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).isAllowCollectUserInfoNorLogError();
    }

    /**
     * 重新打开确认页面
     */
    public static void reopenConfirmPage() {
        DebugLogger.log("DBT-PrivacyHelper", "method reopenConfirmPage");
        PrivacyProvider provider = DBTRouter.getInstance().getSingleProvider(PrivacyProvider.class);
        // When no page provider is registered, reopening silently does nothing.
        if (provider != null) {
            provider.reopenConfirmPage();
        }
    }

    @JavascriptInterface
    public static void gotoPrivacyForeignStatic(Activity activity) {
        DebugLogger.log("DBT-PrivacyHelper", "method gotoPrivacyForeignStatic");
        DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).gotoPrivacyForeign(activity);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic(Activity activity) {
        DebugLogger.log("DBT-PrivacyHelper", "method gotoPrivacyPolicyStatic");
        DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).gotoPrivacyPolicy(activity);
    }


    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic(Activity activity) {
        DebugLogger.log("DBT-PrivacyHelper", "method gotoTermsServiceForeignStatic");
        DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).gotoTermsServiceForeign(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic(Activity activity) {
        DebugLogger.log("DBT-PrivacyHelper", "method gotoTermsServiceStatic");
        DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).gotoTermsService(activity);
    }

    /**
     * 销毁隐私界面相关资源
     */
    public static void destroyPrivacyPage() {
        DebugLogger.log("DBT-PrivacyHelper", "method onDestroy");
        // Releases page resources only through PrivacyProvider; without one, the call only logs.
        PrivacyProvider provider = DBTRouter.getInstance().getSingleProvider(PrivacyProvider.class);
        if (provider != null) {
            provider.onDestroy();
        }
    }

    /**
     * 是否展示国外隐私协议
     */
    public static boolean isShowForeignPrivacy2(Context context) {
        DebugLogger.log("DBT-PrivacyHelper", "method isShowForeignPrivacy");

        return DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).isShowForeignPrivacy(context);
    }

    /**
     * 设置应用是否进入后台
     */
    public static void setAppInBackground(boolean value) {
        // Nothing is kept here; the value goes straight to the base provider.
        DBTRouter.getInstance().getSingleProvider(PrivacyBaseProvider.class).setAppEnterBackgroundState(value);
    }


    public static void enterConfirmPage(Context context, PrivacyDelegate delegate) {
        DebugLogger.log("DBT-PrivacyHelper", "method enterConfirmPage");
        PrivacyProvider provider = DBTRouter.getInstance().getSingleProvider(PrivacyProvider.class);
        // Without a page provider the delegate is told at once with code 0 and a fixed message,
        // and a null delegate is skipped.
        if (provider == null) {
            if (delegate != null) {
                delegate.onComplete(0, "返回成功");
            }
            return;
        }
        provider.enterConfirmPage(context, delegate);
    }

    public static void showPrivacy(Context context, PrivacyDelegate delegate) {
        DebugLogger.log("DBT-PrivacyHelper", "method showPrivacy");
        PrivacyProvider provider = DBTRouter.getInstance().getSingleProvider(PrivacyProvider.class);
        // The fallback code here is 1, not the 0 that enterConfirmPage reports, so callers see
        // different codes for the same missing provider.
        if (provider == null) {
            if (delegate != null) {
                delegate.onComplete(1, "PrivacyManagerTest");
            }
            return;
        }
        provider.showPrivacy(context, delegate);
    }
}
