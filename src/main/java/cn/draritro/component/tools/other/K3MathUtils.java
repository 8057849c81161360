/*
 * Multiplies and divides doubles through BigDecimals built from their shortest decimal strings.
 */
package cn.draritro.component.tools.other;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic for amounts, free of binary floating-point error.
 */
public final class K3MathUtils {
    private static final int DIV_SCALE = 10;

    private K3MathUtils() {
    }

    public static double mul(double a, double b) {
        // For example, mul(0.1, 0.2) gives 0.02, where 0.1 * 0.2 in double gives
        // 0.020000000000000004.
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double div(double a, double b) {
        // Quotients round half-up to 10 places, so div(1, 3) gives 0.3333333333; a b of 0 throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
