package login;

import com.selredex.meihua.loginAndVip.model.User;

/**
 * Stand-in for the sign-in service, which is not rebuilt here: it accepts the name it is given as
 * a username sign-in (login type "1") with no VIP period.
 */
public class SignInStandIn {

    public static User signIn(String username) {
        return new User("1", username, username);
    }
}
