/*
 * Callbacks on an incoming context: onCreate derives a context, onProcess yields a result, and
 * onDestroy receives all three.
 */
package com.syrilia.w2mo.util;

/**
 * Context executor interface
 *
 */
public interface IContextProcessor <C, TC, TP> {

    TC onCreate(C incomingContext);

    void onDestroy(C incomingContext, TC threadContext, TP threadProcessingContext);

    TP onProcess(C incomingContext, TC threadContext);

}
