/*
 * Edits an HTML description that arrives in the EXTRA_GRAPHIC_HTML extra. The HTML is split into
 * segments, and each becomes an image or a text block in RichTextEditor. The right title item
 * opens a photo picker, and album or camera results are inserted as images through PhotoHandler.
 * Done starts one upload per image and counts every finished request in uploadCount. When that
 * count reaches totalCount, the editor is turned back into HTML and returned with
 * RESULT_SAVE_GRAPHIC_SUCCESS; with no images the result is returned at once.
 */
package com.raltedex.hybrid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.dialog.SDProgressDialog;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.ImageResultModel;
import com.raltedex.hybrid.utils.PhotoBotShowUtils;
import com.raltedex.hybrid.utils.PhotoHandler;
import com.raltedex.hybrid.utils.StringUtils;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.sendtion.xrichtext.DataImageView;
import com.sendtion.xrichtext.RichTextEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GraphicEditActivity extends BaseTitleActivity {

    public static final String EXTRA_GRAPHIC_HTML = "extra_graphic_html";
    /**
     * Result code the caller checks before reading EXTRA_GRAPHIC_HTML from the returned intent.
     */
    public static final int RESULT_SAVE_GRAPHIC_SUCCESS = 10;

    private boolean isUploadDone;//图片上传完毕标示符
    private int uploadCount = 0;//上传总次数
    private int totalCount = 0;//需要上传的总个数
    private int successCount = 0;//上传成功数

    private PhotoHandler mHandler;
    /**
     * Keyed by the block's position in the editor and filled when Done is pressed; upload
     * callbacks use the same key to write URLs back into the matching DataImageView.
     */
    private Map<Integer, DataImageView> imageFiles;
    private Map<Integer, String> imageUrls;
    private SDProgressDialog progressDialog;

    @ViewInject(R.id.rte_view)
    RichTextEditor rte_view;
    @ViewInject(R.id.btn_done)
    Button btn_done;

    private String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_graphic_edit);

        x.view().inject(this);

        getIntentData();

        initTitle();

        initView();
    }

    private void getIntentData() {
        html = getIntent().getStringExtra(EXTRA_GRAPHIC_HTML);
    }

    @Override
    public void onClickItemLeftTitleBar(int index, FTitleItem item) {
        super.onClickItemLeftTitleBar(index, item);
    }

    @Override
    public void onClickItemRightTitleBar(int index, FTitleItem item) {
        super.onClickItemRightTitleBar(index, item);
        // The picker result comes back through onActivityResult, which forwards it to mHandler.
        PhotoBotShowUtils.openBotPhotoView(this, mHandler, 2);
    }

    private void initTitle() {
        mTitle.getItemLeft().setTextTop("图文详情编辑");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);
        mTitle.getItemRight().setTextTop("插入图片");
    }

    private void initView() {
        rte_view.serverDomain = "http://www.shop.example";
        progressDialog = new SDProgressDialog(this);
        imageUrls = new TreeMap<Integer, String>();
        // Album and camera results both end in handleImg, so both insert images the same way.
        mHandler = new PhotoHandler(this);
        mHandler.setListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromAlbum(File file) {
                handleImg(file);
            }

            @Override
            public void onResultFromCamera(File file) {
                handleImg(file);
            }

            @Override
            public void onFailure(String message) {
                SDToast.showToast(message);
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFiles = rte_view.getImgsFileInOrder();
                totalCount = imageFiles.size();
                if (imageFiles == null || totalCount <= 0){
                    //不含有图片
                    setResultData();
                }else {
                    // Every request starts without waiting for the one before it; completion is
                    // detected only by the shared counters in the callbacks.
                    for (Integer i : imageFiles.keySet()) {
                        if (imageFiles.get(i) != null) {
                            requestCommitImgs(i,new File(imageFiles.get(i).getAbsolutePath()));
                        }
                    }
                }
            }
        });

        // Segments containing ".jpg" or ".png" anywhere are treated as image URLs and everything
        // else as text, so "a.png" becomes an image block and "hello" a text block.
        List<String> list = StringUtils.cutHtml(html);
        if (!FCollectionUtil.isEmpty(list)) {
            // The default layout is cleared only when there are segments, so empty or null HTML
            // leaves the editor as it starts.
            rte_view.clearAllLayout();

            List<String> newlist = new ArrayList<>();
            for (String content : list) {
                // Empty segments are skipped, so they add no block and are never treated as the
                // last segment.
                if (TextUtils.isEmpty(content)) continue;

                newlist.add(content);
                if (content.contains(".jpg") || content.contains(".png")) {
                    rte_view.addImageViewAtIndex(rte_view.getLastIndex(), content, false);
                } else {
                    rte_view.addEditTextAtIndex(rte_view.getLastIndex(), content);
                }
            }
            // If the last segment is an image, an empty text block is appended so the editor ends
            // with a text field after it.
            if (newlist.size() > 0) {
                String content = newlist.get(newlist.size() - 1);
                if (content.contains(".jpg") || content.contains(".png")) {
                    rte_view.addEditTextAtIndex(rte_view.getLastIndex(), "");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding lets PhotoHandler turn the picker result into a file and call the listener
        // set in initView.
        mHandler.onActivityResult(requestCode, resultCode, data);
    }

    private void handleImg(File file) {
        // A null file or an empty path is ignored.
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) return;

        String imagePath = file.getAbsolutePath();
        rte_view.insertImage(imagePath, rte_view.getMeasuredWidth());
    }

    private void requestCommitImgs(final int index, File file) {
        // The first request shows the dialog; later requests find it already showing and leave it
        // alone.
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.setMessage("请耐心等待，正在上传图片");
            progressDialog.show();
        }
        CommonInterface.requestUploadImg(file, new AppRequestCallBackProxy(new AppRequestCallback<ImageResultModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // Successes and failures both advance uploadCount, but only status 1 counts as a
                // success and stores the absolute and relative URLs. For example, with 3 images
                // and one failing, the third callback sees uploadCount 3 == totalCount, the toast
                // reports 3 and 2, and the result is returned.
                uploadCount ++;
                if (actModel.getStatus() == 1){
                    successCount ++;
                    DataImageView imageView = imageFiles.get(index);
                    if (imageView != null){
                        imageView.setAbsoluteImgUrl(actModel.getAbsolute_url());
                        imageView.setRelativeUrl(actModel.getUrl());
                    }
                }
                if (uploadCount == totalCount){
                    isUploadDone=true;
                    SDToast.showToast("保存成功!图片上传总数:"+totalCount+",成功数:"+successCount);
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    setResultData();
                }
            }

            @Override
            protected void onError(SDResponse sdResponse) {
                // Errors advance the counter too, so a failed upload does not stop the result from
                // being returned.
                uploadCount ++;
                if (uploadCount == totalCount){
                    isUploadDone=true;
                    SDToast.showToast("保存成功!图片上传总数:"+totalCount+",成功数:"+successCount);
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    setResultData();
                }
            }
        }));
    }

    /**
     * Returns the HTML with RESULT_SAVE_GRAPHIC_SUCCESS and closes, whether or not all images
     * uploaded.
     */
    private void setResultData(){
        // Built after the uploads so the URLs written by the callbacks appear in the HTML.
        html = getHtmlEditData();
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_GRAPHIC_HTML, html);
        setResult(RESULT_SAVE_GRAPHIC_SUCCESS,intent);
        finish();
    }

    private String getHtmlEditData(){
        List<RichTextEditor.EditData> editList = rte_view.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            // Text blocks come first; an image block is included only when its absolute URL is
            // set, but its src is the relative URL.
            if (itemData.inputStr != null) {
                content.append(getFormHtmlStr(itemData.inputStr));
            } else if (itemData.imgAbsoluteUrl != null) {
                content.append(getFormHtmlImg(itemData.imgRelativeUrl));
            }
        }
        return content.toString();
    }

    private String getFormHtmlStr(String str){
        // htmlEncode escapes markup characters in typed text, so "a<b" becomes "a&lt;b"; the pre
        // element keeps spaces and line breaks.
        return "<div class=\"review_unit\"><div class=\"text_edit\" contenteditable=\"false\"><pre>" + TextUtils.htmlEncode(str) + "</pre></div></div>";
    }

    private String getFormHtmlImg(String str){
        // The URL is inserted into src without escaping.
        return "<div class=\"review_unit\"><img class=\"u_img\" src=\"" + str + "\"></div>";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
