package com.raltedex.hybrid.model.down;

/**
 * One report of a download to the observers: the video as it stands.
 */
public class VideoDownLoadCallbackModel
{
    /**
     * The same model the download holds, not a copy; observers see its current state.
     */
    private final VideoDownLoadModel model;

    public VideoDownLoadCallbackModel(VideoDownLoadModel model)
    {
        this.model = model;
    }

    public VideoDownLoadModel getModel()
    {
        return model;
    }
}
