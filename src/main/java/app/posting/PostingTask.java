package app.posting;

import android.os.AsyncTask;

import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService;

import steps.PostingType;
import steps.StepData;

/**
 * One step of a posting, run by {@link NNGStepwiseTaskService}: prepare checks the data and keeps
 * it, then the task is executed with it. The step sends its request and returns; its callbacks
 * report to the service.
 */
public abstract class PostingTask extends AsyncTask<StepData, Void, StepData> {

    /**
     * Where the step reports start, completion and failure.
     */
    public NNGStepwiseTaskService service;

    /** The phase the posting is in while this step runs. */
    public final PostingType phase;

    /**
     * The callbacks hand this object back, and the service matches it by identity against its
     * current posting.
     */
    public StepData data;

    public PostingTask(NNGStepwiseTaskService service, PostingType phase) {
        this.service = service;
        this.phase = phase;
    }

    /**
     * Returns false when the step has nothing to do for this data.
     */
    public abstract boolean prepare(StepData data);
}
