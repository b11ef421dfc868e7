/*
 * Shows one thumbnail in the grid of media picked for a new post. An item with mime type -100
 * shows the add-image picture and hides the close button. Any other item shows the close button
 * and loads its best available file. Tapping the image posts its adapter position to the
 * "dyn_send" EventBus tag. Tapping close passes the bound position to the DeleteImageListener
 * given to the constructor.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.simple.eventbus.EventBus;

public class SendDynHolder extends BaseHolder<LocalMedia> {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_dyn_close)
    ImageView iv_dyn_close;
    /**
     * Supplied by the owner; it receives the position of the item to remove.
     */
    DeleteImageListener listener;
    private ImageLoader imageLoader;//用于加载图片
    private AppComponent appComponent;

    /**
     * 发动态   图片
     */
    public SendDynHolder(View itemView , DeleteImageListener listener) {
        super(itemView);
        appComponent = ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
        this.listener = listener;

    }

    @Override
    public void setData(LocalMedia data, int position) {
        iv_image.setTag(R.id.image_tag,data.getMimeType());
        // The close button's tag is the bound position, and the close click reads that tag. The
        // image click instead reads getAdapterPosition() at click time.
        iv_dyn_close.setTag(position);
        // -100 表示"添加图片"占位项
        if (data.getMimeType() == -100){
            iv_dyn_close.setVisibility(View.GONE);
            iv_image.setImageResource(R.mipmap.tianjiatupian);
            // Scale type is set in both branches because a recycled view keeps whatever was set
            // last.
            iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default picture goes in first, so a recycled row does not show the previous
            // image while the new one loads.
            iv_image.setImageResource(R.mipmap.ic_default);
            loadMedia(data);
        }


        iv_image.setOnClickListener(v ->
                {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = getAdapterPosition();
                    EventBus.getDefault().post(message, "dyn_send");
                }
        );


    }

    /**
     * 显示删除按钮并加载已选的媒体
     */
    private void loadMedia(LocalMedia media) {
        iv_dyn_close.setVisibility(View.VISIBLE);
        iv_dyn_close.setOnClickListener(v -> {
            int tag = (int) v.getTag();
            listener.removeMedia(tag);
        });

        String path;
        // Path priority: the cropped path if the item was cut, else the compressed path if it was
        // compressed, else the original path.
        if (media.isCut()) {
            path = media.getCutPath();
        } else {
            path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        }

        //优先传入当前 Activity
        Context context = appComponent.appManager().getCurrentActivity();
        // Falls back to the Application context when no activity is tracked, so the load still
        // runs.
        if (context==null){
            context = appComponent.application();
        }
        imageLoader.loadImage(context, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)
                .url(path)
                .imageView(iv_image)
                .build());
    }

}
