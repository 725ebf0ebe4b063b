/*
 * Session-aware view contract with separate callbacks for saved and cancelled outcomes.
 */
package com.demo.respiratoryhealthstudy.contract.common;

public interface ResultView extends SessionView {
    void onSaved();

    void onCancelled();
}
