package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * An approved security question: the code the service knows it by and its text.
 */
public class SecurityQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionCode;
    private String question;

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestion() {
        return question;
    }
}
