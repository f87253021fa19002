package twofactor.authentication.password.manager.authenticationapp.billing;

/**
 * Stands in for the app store's billing service, which is not reachable here: it always answers
 * unpaid. No product id, key, setting or date makes it answer paid.
 */
public final class StoreBilling {

    private StoreBilling() {
    }

    /**
     * Asks to buy the product; returns whether it was paid for, which here is never.
     */
    public static boolean purchase(String productId) {
        return false;
    }
}
