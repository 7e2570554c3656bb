/*
 * Holds two security question answers in a fixed two-slot array; each answer keeps only its
 * question's code and the chosen text.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * Pair of answers to security questions.
 */
public class SecurityAnswers {
    private SecurityAnswer[] securityQuestionAnswers;
    
    public SecurityAnswers(final SecurityAnswer firstQuestionAnswers, final SecurityAnswer secondQuestionAnswers) {
        // Always length two: slot 0 takes the first answer, slot 1 the second.
        securityQuestionAnswers = new SecurityAnswer[2];
        securityQuestionAnswers[0] = firstQuestionAnswers;
        securityQuestionAnswers[1] = secondQuestionAnswers;
    }
    
    /**
     * Hands out the internal array, so a caller's writes change this object.
     */
    public SecurityAnswer[] getSecurityQuestionAnswers() {
        return securityQuestionAnswers;
    }

    public static class SecurityAnswer implements Serializable {

        private static final long serialVersionUID = 1L;
        
        private String questionCode;
        private String answer;
        
        public SecurityAnswer(final SecurityQuestion answerQuestion, final String selectedAnswer) {
            // Only the code is kept; a null question throws NullPointerException here.
            this.questionCode = answerQuestion.getQuestionCode();
            this.answer = selectedAnswer;
        }
        
        public String getAnswer() {
            return answer;
        }

        public String getQuestionCode() {
            return questionCode;
        }
    }
}
