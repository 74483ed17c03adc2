// Stand-in for the application server's mediator exception: a JDBC mediator's failure.
package com.ibm.websphere.sdo.mediator.exception;

public class MediatorException extends Exception {

    private static final long serialVersionUID = 1L;

    public MediatorException(Throwable cause) {
        super(cause);
    }
}
