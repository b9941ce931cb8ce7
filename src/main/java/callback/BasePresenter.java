/*
 * The consent callback: every screen returns one from getConsentCallback(), and BaseActivity's
 * consent flow calls onComplete() once the user's ad-consent choice is known.
 */
package callback;

public interface BasePresenter {
    void onComplete();
}
