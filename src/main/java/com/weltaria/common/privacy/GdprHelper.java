/*
 * A static front for GDPR consent. Each method looks up the GDPRProvider from DBTRouter on every
 * call and forwards to it. When no provider is registered, it falls back to a fixed answer
 * instead. In that case init does nothing, canCollectData returns true, isGdprSatisfied and
 * isInEeaOrUnknown return false, and getGdprStateCode returns 0. Both show methods report
 * completion straight to the delegate with -1, 1 and a fixed message.
 */
package com.weltaria.common.privacy;

import android.content.Context;

import com.dbt.annotation.router.DBTRouter;
import com.weltaria.common.managers.NewGDPRDelegate;
import com.weltaria.route.privacy.GDPRProvider;

public class GdprHelper {

    /**
     * 初始化
     */
    public static void init(Context context) {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider != null){
            provider.init(context);
        }
    }

    /**
     * 是否可以收集数据
     */
    public static boolean canCollectData(Context context) {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        // No provider means data collection is allowed, while isGdprSatisfied answers false in the
        // same case.
        if(provider == null){
            return true;
        }
        return provider.canCollectDataInEEA(context);
    }

    /**
     * 显示gdpr页面
     *
     * @param delegate 显示回调
     */
    public static void showGdprInApp(Context context, int flag, String data, NewGDPRDelegate delegate) {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider == null){
            // Without a provider no page is shown; the delegate, when given, is told of completion
            // at once, and a null delegate is simply skipped.
            if (delegate != null) {
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        provider.showGDPRInApp(context, flag, data, delegate);
    }

    /**
     * GDPR engagement是否满足
     */
    public static boolean isGdprSatisfied() {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider == null){
            return false;
        }
        return provider.isSatisfiedGDPREngagement();
    }

    /**
     * 显示gdpr页面
     *
     * @param delegate 显示回调
     */
    public static void showGdprInLauncher(Context context, NewGDPRDelegate delegate) {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider == null){
            // Same fallback as showGdprInApp: immediate completion with -1 and 1, or nothing at
            // all for a null delegate.
            if (delegate != null) {
                delegate.onComplete(-1, 1, "默认不需要GDPR");
            }
            return;
        }
        provider.showGDPRInLauncher(context, delegate);
    }

    /**
     * 是否位于EEA或未知地区
     */
    public static boolean isInEeaOrUnknown() {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider == null){
            return false;
        }
        return provider.locationInEeaOrUnknown();
    }

    /**
     * 获取GDPR状态码
     */
    public static int getGdprStateCode(Context context) {
        GDPRProvider provider = DBTRouter.getInstance().getSingleProvider(GDPRProvider.class);
        if(provider == null){
            // Zero is the state code reported when no provider is registered.
            return 0;
        }
        return provider.getGDPRStateCode(context);
    }
}
