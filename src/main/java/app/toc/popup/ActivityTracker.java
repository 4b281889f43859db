/*
 * Keeps a process-wide record of the resumed activity and of how many activities are started, by
 * hooking the application's activity lifecycle callbacks. init must run once before anything else:
 * it resolves the Application, registers the callbacks and builds the popup component set. Resumed
 * activities are held only weakly, so the tracker does not keep a finished screen alive.
 * PopupComponents looks up an optional popup component class by reflection and forwards view
 * creation and events to it.
 */
package app.toc.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker {
    public static Application application;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so zero means no activity is
     * between start and stop.
     */
    public int startedCount = 0;

    public WeakReference<Activity> currentActivityRef;

    public PopupComponents component;

    public static class Holder {
        public static ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    /**
     * 获取当前activity
     *
     */
    public Activity getCurrentActivity() {
        // Null before any activity has resumed, and again once the last resumed activity has been
        // garbage collected.
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A non-null component marks a finished init, so repeated calls return without registering
        // the callbacks twice.
        if (component != null) {
            return;
        }
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }

        // Must come after the assignment above, because registerCallbacks reads the static
        // application field.
        registerCallbacks();
        component = new PopupComponents(context);
    }

    public final boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void registerCallbacks() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume only, so after a pause it still points to the last resumed
                // activity until another one resumes.
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public class PopupComponents implements PopupComponent {
        public List<PopupComponent> components = new ArrayList<>();

        /**
         * Reflection keeps the popup class optional: when it is absent the list stays empty and
         * both methods below return null.
         */
        public PopupComponents(Context context) {
            try {
                if (isClassPresent("razerdp.basepopup.BasePopupComponentX")) {
                    components.add((PopupComponent) Class.forName("razerdp.basepopup.BasePopupComponentX").newInstance());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public View createPopupView(BasePopup client, Activity anchorActivity) {
            if (components.isEmpty()) return null;
            // Components are asked in list order and the first non-null view wins.
            for (PopupComponent component : components) {

                View view = component.createPopupView(client, anchorActivity);
                if (view != null) return view;
            }
            return null;
        }

        @Override
        public BasePopup handleEvent(BasePopup client, Object event) {
            if (components.isEmpty()) return null;
            for (PopupComponent component : components) {
                // A client that already has a host is returned as is without reaching any
                // component; otherwise each component gets the event and its return value is
                // discarded.
                if (client.host != null) return client;
                component.handleEvent(client, event);

            }
            return client;
        }

    }
}
