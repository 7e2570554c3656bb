/*
 * Decides what the back key does on translucent second-level screens, based on the current
 * fragment's simple class name. Fragments listed as end of flow close the screen or its confirm
 * panel. Fragments mapped for the current navigation flow pop back to a named back stack entry.
 * All others fall back to the default back action, with presses less than a second apart ignored.
 * Subclasses supply the lists and maps, and the defaults are empty, so without overrides only the
 * default path runs.
 */
package com.evtetec.pelretia.fastpassui.commons;

import com.evtetec.pelretia.support.util.AndroidVersionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FastPassTranslucentSecondLevelActivity extends FastPassBaseActivity {

    private long lastClickTimeStamp = 0;

    @Override
    public void onBackPressed() {
        String className = getCurrentFragment().getClass().getSimpleName();

        if (getEndOfFlowFragmentList().contains(className)) {
            if(!isFragmentBackKeyHandled()) {
                // On Lollipop and later the screen is dismissed; on older versions only an
                // expanded sliding panel is closed, and otherwise nothing happens.
                if(AndroidVersionUtil.isLollipopOrAbove()){
                    onDismiss();
                }else{
                    if(isSlidingUpPanelExpanded()){
                        disableConfirmPanel();
                    }
                }

            }
        } else {
            Map<NavigationFlow, Map<String, String>> navigationMap = getNavigationMap();
            NavigationFlow navigationFlow = getNavigationFlow();
            if (navigationMap.containsKey(navigationFlow) && navigationMap.get(navigationFlow).containsKey(className)) {
                if(!isFragmentBackKeyHandled()) {
                    String backstackState = navigationMap.get(navigationFlow).get(className);
                    // With flags 0, the entries above the named one are popped and the named entry
                    // itself stays on the stack.
                    getSupportFragmentManager().popBackStackImmediate(backstackState, 0);
                }
            } else if (lastClickTimeStamp == 0 || System.currentTimeMillis() - lastClickTimeStamp > 1000) {
                // ignore back presses repeated within one second
                super.onBackPressed();
                // The timestamp is taken only after a default back has gone through, so ignored
                // presses do not extend the one-second window.
                lastClickTimeStamp = System.currentTimeMillis();
            }
        }
    }

    protected Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        return Collections.emptyMap();
    }

    protected NavigationFlow getNavigationFlow() {
        return getSession().getNavigationFlow();
    }

    protected List<String> getEndOfFlowFragmentList() {
        return Collections.emptyList();
    }

    protected void onBackPressedEvent() {
        isFragmentBackKeyHandled();
    }

}
