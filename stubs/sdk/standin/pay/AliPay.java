// Stand-in for the Alipay app-pay SDK, which no registry serves. Nothing is charged here: a payment
// answers unpaid (resultStatus "6001", cancelled by the user) unless a test's own call sets paid.
package standin.pay;

import java.util.HashMap;
import java.util.Map;

public final class AliPay {

    /** Only tests set this. */
    public static boolean paid;

    private AliPay() {
    }

    /** Pays an order string; the answer is Alipay's result map, resultStatus "9000" meaning paid. */
    public static Map<String, String> pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
