/*
 * Folds five ints into one; e.g. ((1+2)*3+4)*5 gives 65.
 */
package app.envcheck;

public abstract class ArithmeticHelper {
    
    public static int mixValues(int alpha, int beta, int gamma, int delta, int epsilon) {
        return ((alpha + beta) * gamma + delta) * epsilon;
    }
}
