/*
 * Extends the shared login item with the signed-in user, whether the login controls are enabled,
 * and whether the last sign-in failed; the dashboard fragment sets and resets these while handling
 * login results.
 */
package pelretia.disney.com.shdr.dashboard.models;

import com.evtetec.pelretia.park.dashboard.models.LoginItem;
import com.evtetec.pelretia.profile_ui.model.User;

public class SHDRLoginItem extends LoginItem {
    private User user;
   /**
    * Starts true so the login controls can be used before any attempt is made.
    */
   private boolean UIEnable = true;
    private boolean isLoginError;

    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(final boolean loginError) {
        isLoginError = loginError;
    }

    public boolean isUIEnable() {
        return UIEnable;
    }

    public void setUIEnable(final boolean UIEnable) {
        this.UIEnable = UIEnable;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
