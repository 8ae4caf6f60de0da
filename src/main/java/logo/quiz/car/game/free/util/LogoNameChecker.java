package logo.quiz.car.game.free.util;

import android.content.Context;

import com.mimetra.util.ALog;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import logo.quiz.car.game.free.R;

public class LogoNameChecker {

    static final String TAG = "LogoNameChecker";

    /**
     * Feedback text plus a face image; the getters cycle each image array in turn through shared
     * static counters.
     */
    public static class CheckResult {

        public CharSequence mCs;
        public int mEmotionResId;

        public boolean mGuessRight = false;

        public CheckResult(CharSequence cs, int emResId) {
            mCs = cs;
            mEmotionResId = emResId;
        }

        public static final int[] EM_NORMAL = {
                R.drawable.guess_normal_1
                , R.drawable.guess_normal_2
        };

        public static final int[] EM_RIGHT = {
                R.drawable.guess_right_1
                , R.drawable.guess_right_2
                , R.drawable.guess_right_3
                , R.drawable.guess_right_4
        };

        public static final int[] EM_VERY_CLOSE = {
                R.drawable.guess_very_close_1
                , R.drawable.guess_very_close_2
                , R.drawable.guess_very_close_3
        };

        public static final int[] EM_CLOSE = {
                R.drawable.guess_close_1
                , R.drawable.guess_close_2
                , R.drawable.guess_close_3
        };

        public static final int[] EM_FAR_FROM = {
                R.drawable.guess_far_from_1
                , R.drawable.guess_far_from_2
                , R.drawable.guess_far_from_3
        };

        public static final int[] EM_WRONG = {
                R.drawable.guess_wrong_1
                , R.drawable.guess_wrong_2
                , R.drawable.guess_wrong_3
        };

        static int nInd = 0;
        static int rInd = 0;
        static int vcInd = 0;
        static int cInd = 0;
        static int ffInd = 0;
        static int wInd = 0;

        public static int getNormalResId() {
            // Post-increment and modulo rotate through the array, e.g. EM_NORMAL alternates 1, 2,
            // 1. The counters are static and not synchronized.
            return EM_NORMAL[nInd++ % EM_NORMAL.length];
        }

        public static int getRightResId() {
            return EM_RIGHT[rInd++ % EM_RIGHT.length];
        }

        public static int getVeryCloseResId() {
            return EM_VERY_CLOSE[vcInd++ % EM_VERY_CLOSE.length];
        }

        public static int getCloseResId() {
            return EM_CLOSE[cInd++ % EM_CLOSE.length];
        }

        public static int getFarFromResId() {
            return EM_FAR_FROM[ffInd++ % EM_FAR_FROM.length];
        }

        public static int getWrongResId() {
            return EM_WRONG[wInd++ % EM_WRONG.length];
        }

    }

    /**
     * logoName lists alternative answers split by "|"; each alternative is accepted with words
     * joined by space, nothing or "-". Throws on a null or blank logoName; inputStr must be
     * non-null.
     */
    public static CheckResult isValidGuess(Context context, String logoName, String inputStr) {

        CharSequence errorInfo;
        CheckResult cr;

        // returns a result marked as right if the input matches one of the valid names,
        // otherwise a result telling how close the input is to the answer.

        // rule of RIGHT-CHECK:
        // only if the input answer is same with the ONE of the keys
        // and this key can be AUTO generated from the content of logoName and connectChars

        // rule of CLOSE-CHECK:
        // if input answers isn't right, we give the CLOSE feeling to the user, use LEVENSHTEIN_DISTANCE algorithm

        CharSequence guess_wrong = context.getText(R.string.guess_wrong);

        // criterion of separating a string into an article of string
        String nameInterval = "\\|";
        String partInterval = " ";

        // different combinations of names, try if any combination matches to EXACTLY one.
        // 1 - aston martin rapide s
        // 2 - astonmartinrapides
        // 3 - aston-martin-rapide-s
        String[] connectChar = new String[]{" ", "", "-"};

        // an empty logo name means the logo's name is not correctly set
        if (logoName == null || logoName.trim().equals("")) {
            throw new IllegalArgumentException("ERROR: logo's name is NULL!!");
        }

        // no input string?
        boolean rightGuess = false;

        String inputString = inputStr.trim();

        // Blank input returns early with mGuessRight left false.
        if (inputString.equals("")) {
            errorInfo = context.getText(R.string.empty_string);
            cr = new CheckResult(errorInfo, R.drawable.guess_empty);
            return cr;
        }

        // parse the input data
        inputString = inputString.toLowerCase();
        ArrayList<String> validNames = new ArrayList<String>();

        // split possible answers
        String[] nameSplit = logoName.split(nameInterval);

        // Example: "Aston Martin|AM" gives "aston martin", "astonmartin", "aston-martin", "am",
        // "am", "am".
        for (String n : nameSplit) {
            // eliminate the spaces
            n = n.trim();

            // 1 split the original string into n pieces, each pieces saved in the string array,
            // by space, etc: Aston Martin Rapide S -> aston, martin, rapide, s
            String[] parts = n.split(partInterval);

            // use connect char to create different names, etc: - aston-martin-rapide-s
            // use space character to create different names, etc: - aston martin rapide s
            for (String cc : connectChar) {
                String oneValidAnswer = "";

                for (int i = 0; i < parts.length; i++) {
                    oneValidAnswer += parts[i];

                    if (i != parts.length - 1) {
                        oneValidAnswer += cc;
                    }
                }

                // to lower case
                // remove all spaces in the begin and end of the string
                oneValidAnswer = oneValidAnswer.toLowerCase().trim();

                // save the answer
                validNames.add(oneValidAnswer);
            }
        }

        for (String vName : validNames) {
            if (vName.equalsIgnoreCase(inputString)) {
                cr = new CheckResult(context.getText(R.string.guess_right), CheckResult.getRightResId());
                // let the game controller know the user has guessed the logo
                cr.mGuessRight = true;

                return cr;
            }
        }

        // if not RIGHT, do the CLOSE-CHECK
        if (!rightGuess) {
            // Starts above any realistic distance so the first name always becomes the closest
            // match.
            String mmw = "";
            int diff = 1000;

            for (String vName : validNames) {
                int temp_diff = StringUtils.getLevenshteinDistance(vName, inputString);

                if (diff > temp_diff) {
                    diff = temp_diff;
                    mmw = vName;
                }
            }

            ALog.d(TAG, "most-match-word:" + mmw + ", diff:" + diff);

            NumberFormat f = NumberFormat.getNumberInstance();
            f.setMaximumFractionDigits(2);
            // Ratio of edits to input length, e.g. diff 2 on a 4-char input gives 0.5, which
            // counts as far.
            double dp = 1.0 * diff / inputString.length();

            ALog.d(TAG, "diff " + diff + ", percentage:" + dp);

            // A single edit on the closest name always gets the close face, and a space-only
            // difference gets a specific message.
            if (diff == 1) {
                // if the diff is too small, and all information is almost matched,
                // except for one space character, means the difference should be the space character
                if (mmw.equalsIgnoreCase(inputString.replace(" ", ""))) {
                    errorInfo = context.getText(R.string.extra_space);
                    cr = new CheckResult(errorInfo, CheckResult.getCloseResId());
                } else {
                    errorInfo = context.getText(R.string.very_close);
                    cr = new CheckResult(errorInfo, CheckResult.getCloseResId());
                }
                return cr;
            } else if (diff == 2) {
                if (dp >= 0.5) {
                    errorInfo = context.getText(R.string.far_from_answer);
                    cr = new CheckResult(errorInfo, CheckResult.getFarFromResId());
                } else {
                    errorInfo = context.getText(R.string.decent_close);
                    cr = new CheckResult(errorInfo, CheckResult.getCloseResId());
                }
                return cr;
            } else if (diff == 3) {
                if (dp >= 0.5) {
                    errorInfo = context.getText(R.string.far_from_answer);
                    cr = new CheckResult(errorInfo, CheckResult.getFarFromResId());
                } else {
                    errorInfo = context.getText(R.string.decent_close);
                    cr = new CheckResult(errorInfo, CheckResult.getCloseResId());
                }
                return cr;
            }
        }
        return new CheckResult(guess_wrong, CheckResult.getWrongResId());
    }
}
