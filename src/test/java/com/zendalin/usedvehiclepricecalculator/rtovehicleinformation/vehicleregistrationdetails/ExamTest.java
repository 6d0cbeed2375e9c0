/*
 * Plays the exam from the language picker to the result screen and checks scoring, end conditions
 * and the per-question timer. The exam helper opens the language screen after start-up, taps a
 * language and returns the exam screen. answer finds the on-screen question in the bank held by
 * SelectExamLangaugeActivity.selectedModel and taps its right or a wrong option. play answers a
 * sequence and waits for the result screen. As tested, the exam ends on eleven right answers, on
 * five wrong ones or after fifteen questions, and eleven right is a pass.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The language choice, the exam's scoring and end conditions, and the result screen. */
public class ExamTest extends AppTestBase {
    /**
     * These are the option views in the order the bank's correct-answer index counts them, 0 to 2.
     */
    private static final int[] ANSWERS = {R.id.loutAns1, R.id.loutAns2, R.id.loutAns3};

    private StartRTOExamActivity exam(int language) {
        SelectExamLangaugeActivity languages = openAfterStart(SelectExamLangaugeActivity.class, null);
        languages.findViewById(language).performClick();
        return awaitNext(languages, StartRTOExamActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the right or a wrong answer to the question on screen. */
    private static void answer(StartRTOExamActivity exam, boolean right) {
        String question = text(exam, R.id.txtQuestionName);
        for (DataModel model : SelectExamLangaugeActivity.selectedModel.getData()) {
            if (model.getQuestion().equals(question)) {
                // The bank's answer is a 0-based index into ANSWERS. A wrong tap takes the next
                // option and wraps, so an answer of 2 taps option 0.
                int correct = Integer.parseInt(model.getCorrectAnswer());
                exam.findViewById(ANSWERS[right ? correct : (correct + 1) % 3]).performClick();
                // Time is passed so the screen moves to the next question before the next lookup.
                passTime(150);
                return;
            }
        }
        throw new AssertionError("question not in the bank: " + question);
    }

    private static RTOExamResultActivity play(StartRTOExamActivity exam, boolean... answers) {
        for (boolean right : answers) {
            answer(exam, right);
        }
        // The result screen must open after the last answer, so the given sequence has to end the
        // exam.
        return awaitNext(exam, RTOExamResultActivity.class);
    }

    @Test
    public void eachLanguageAsksItsOwnQuestions() {
        // English questions hold only Latin letters, spaces, commas and question marks. Hindi and
        // Marathi need a Devanagari character (U+0900–U+097F), and Gujarati one from
        // U+0A80–U+0AFF.
        assertTrue(text(exam(R.id.loutEnglish), R.id.txtQuestionName).matches("[A-Za-z ,?]+"));
        assertTrue(text(exam(R.id.loutHindi), R.id.txtQuestionName).matches(".*[\u0900-\u097F].*"));
        assertTrue(text(exam(R.id.loutGujarati), R.id.txtQuestionName).matches(".*[\u0A80-\u0AFF].*"));
        assertTrue(text(exam(R.id.loutMarathi), R.id.txtQuestionName).matches(".*[\u0900-\u097F].*"));
    }

    @Test
    public void elevenRightAnswersPass() {
        StartRTOExamActivity exam = exam(R.id.loutEnglish);
        answer(exam, true);
        answer(exam, false);
        // After one right and one wrong, the score counts only right answers over 15, and the
        // label is on question 3.
        assertEquals("1", text(exam, R.id.txtCorrectAnswer));
        assertEquals("1", text(exam, R.id.txtWrongAnswer));
        assertEquals("1/15", text(exam, R.id.txtResult));
        assertEquals("Que 3 :", text(exam, R.id.txtQuestionLabel));
        // Ten more right answers make 11 right and 1 wrong over 12 questions, and the exam stops
        // there with a pass.
        boolean[] rest = new boolean[10];
        java.util.Arrays.fill(rest, true);
        RTOExamResultActivity result = play(exam, rest);
        assertEquals("11/15", text(result, R.id.txtResult));
        assertEquals("Questions attended: 12", text(result, R.id.txtQuestionsAttended));
        assertTrue(text(result, R.id.txtResultMessage).contains("Passed"));
        result.findViewById(R.id.btnTryAgain).performClick();
        awaitNext(result, StartRTOExamActivity.class);
    }

    @Test
    public void fiveWrongAnswersFail() {
        // Five wrong answers end the exam with a fail.
        RTOExamResultActivity result = play(exam(R.id.loutEnglish), false, false, false, false, false);
        assertEquals("Wrong Answer: 5", text(result, R.id.txtWrongAnswer));
        assertTrue(text(result, R.id.txtResultMessage).contains("failed"));
    }

    @Test
    public void theExamEndsAfterFifteenQuestions() {
        StartRTOExamActivity exam = exam(R.id.loutEnglish);
        // Four wrong then ten right stays below both the five-wrong and the eleven-right ends, so
        // the fifteenth question is reached.
        for (int i = 0; i < 14; i++) {
            answer(exam, i >= 4);
        }
        assertEquals("Que 15 :", text(exam, R.id.txtQuestionLabel));
        // the fifteenth question runs out of time, with 10 right and 4 wrong so far
        passTime(31000);
        // The timed-out fifteenth question still counts as attended.
        RTOExamResultActivity result = awaitNext(exam, RTOExamResultActivity.class);
        assertEquals("Questions attended: 15", text(result, R.id.txtQuestionsAttended));
        assertEquals("Right Answer: 10", text(result, R.id.txtRightAnswer));
    }

    @Test
    public void aSecondTapOnTheSameQuestionDoesNotCount() {
        StartRTOExamActivity exam = exam(R.id.loutEnglish);
        // Both taps land before the delay passes. Only the first is scored, and the exam advances
        // by one question.
        exam.findViewById(R.id.loutAns1).performClick();
        exam.findViewById(R.id.loutAns1).performClick();
        passTime(150);
        assertEquals(1, Integer.parseInt(text(exam, R.id.txtCorrectAnswer)) + Integer.parseInt(text(exam, R.id.txtWrongAnswer)));
        assertEquals("Que 2 :", text(exam, R.id.txtQuestionLabel));
    }

    @Test
    public void aZeroAdCountStillLeadsFromHomeThroughTheExamAndBack() {
        // A zero ad count must not block any step from home through the picker, the exam, the
        // result and a retry.
        server.configOverrides.put("ad_mob_count", new JsonPrimitive(0));
        MainActivity home = follow(startApp(), MainActivity.class);
        home.findViewById(R.id.loutStartRTOExam).performClick();
        SelectExamLangaugeActivity languages = awaitNext(home, SelectExamLangaugeActivity.class);
        languages.findViewById(R.id.loutEnglish).performClick();
        RTOExamResultActivity result = play(awaitNext(languages, StartRTOExamActivity.class), false, false, false, false, false);
        result.findViewById(R.id.btnTryAgain).performClick();
        awaitNext(result, StartRTOExamActivity.class);
    }

    @Test
    public void aLanguageWithoutItsBankOrBannerSettingStillAnswers() {
        // The English bank and the language screen's banner setting are both overridden with JSON
        // null.
        server.configOverrides.put("engQB", JsonNull.INSTANCE);
        server.configOverrides.put("abbnrSelectLang", JsonNull.INSTANCE);
        SelectExamLangaugeActivity languages = openAfterStart(SelectExamLangaugeActivity.class, null);
        languages.findViewById(R.id.loutEnglish).performClick();
        // English then leaves no loading dialog showing and gives a no-data toast. Hindi, whose
        // bank is untouched, still opens the exam.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
        languages.findViewById(R.id.loutHindi).performClick();
        awaitNext(languages, StartRTOExamActivity.class);
    }

    @Test
    public void theResultScreenPassesAtElevenAndFailsAtTen() {
        follow(startApp(), MainActivity.class);
        // 10 right out of 15 fails. Putting rightAns again overwrites it in the same intent, and
        // 11 passes.
        Intent ten = new Intent(RuntimeEnvironment.getApplication(), RTOExamResultActivity.class)
                .putExtra("AttendedQuestions", 15).putExtra("rightAns", 10).putExtra("wrongAns", 4);
        RTOExamResultActivity failed = Robolectric.buildActivity(RTOExamResultActivity.class, ten).setup().get();
        assertTrue(text(failed, R.id.txtResultMessage).contains("failed"));
        RTOExamResultActivity passed = Robolectric.buildActivity(RTOExamResultActivity.class, ten.putExtra("rightAns", 11)).setup().get();
        assertTrue(text(passed, R.id.txtResultMessage).contains("Passed"));
    }

    @Test
    public void aQuestionLeftUnansweredForThirtySecondsMovesOn() {
        StartRTOExamActivity exam = exam(R.id.loutEnglish);
        // 31 seconds without a tap moves to question 2 without adding a wrong answer.
        passTime(31000);
        assertEquals("Que 2 :", text(exam, R.id.txtQuestionLabel));
        assertEquals("0", text(exam, R.id.txtWrongAnswer));
        shadowOf(exam).getNextStartedActivity();
    }
}
