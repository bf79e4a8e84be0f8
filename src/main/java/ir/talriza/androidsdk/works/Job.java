/*
 * Single-method contract for a unit of work that returns a ResultStatus.
 */
package ir.talriza.androidsdk.works;

import ir.talriza.androidsdk.ResultStatus;

public interface Job {

    ResultStatus execute();
}
