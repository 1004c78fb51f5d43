/*
 * Mutable holder for one FAQ entry. question and answer start empty and their setters reject null,
 * so neither is ever null; expanded starts false. There is no equals or hashCode, so two entries
 * compare by identity.
 */
package com.ixnebex.csap.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * One question of the bundled FAQ text. expanded is the row state of the FAQ list.
 */
public final class Faq {

    private String question = "";
    private String answer = "";
    private boolean expanded;

    public final String getQuestion() {
        return this.question;
    }

    public final void setQuestion(String question) {
        // A null argument throws here, leaving the previous question in place.
        Intrinsics.checkNotNullParameter(question, "<set-?>");
        this.question = question;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final void setAnswer(String answer) {
        Intrinsics.checkNotNullParameter(answer, "<set-?>");
        this.answer = answer;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String toString() {
        return "Faq(question=" + this.question + ", answer=" + this.answer + ", expanded=" + this.expanded + ")";
    }
}
