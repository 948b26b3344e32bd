package app.classify.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 视频壁纸数据模型
 */
public class VideoItem implements Parcelable {
    public int id;
    public String coverUrl;
    public String shortIntro;
    public String title;
    public String videoUrl;
    public String mp3Url;

    public VideoItem(int id, String coverUrl, String shortIntro, String title, String videoUrl, String mp3Url) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.shortIntro = shortIntro;
        this.title = title;
        this.videoUrl = videoUrl;
        this.mp3Url = mp3Url;
    }

    protected VideoItem(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * 有视频地址才是视频
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    /**
     * 预览需要视频地址和封面
     */
    public boolean isValid() {
        return isVideo() && !TextUtils.isEmpty(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(coverUrl);
        dest.writeString(shortIntro);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(mp3Url);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
