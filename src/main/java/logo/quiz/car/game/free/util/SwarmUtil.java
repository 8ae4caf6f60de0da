/*
 * Declares an empty utility class with no members.
 */
package logo.quiz.car.game.free.util;

public class SwarmUtil {
}
