/*
 * Describes one banner item's media: its URL and optional preload URL, cover images, titles,
 * image-or-video type and mute flag, on top of what TrackBannerDataBean supplies. Equality,
 * hashing and toString cover only the nine constructor properties.
 */
package com.evtetec.pelretia.media_player_lib.banner.bean

class BannerDataBean(
    var url: String = "",
    var preloadVideoUrl: String? = null,
    var coverUri: Any? = null,
    var coverMinUri: Any? = null,
    val coverOut: Any? = null,
    var title: String = "",
    val subTitle: String = "",
    var viewType: BannerMediaType = BannerMediaType.IMAGE,
    var isMute: Boolean = false
) : TrackBannerDataBean(), TypeData {
    /**
     * Videos prefer preloadVideoUrl when it is non-null and otherwise fall back to url, while
     * images always use url.
     */
    val validUrl: String get() {
        return if (viewType == BannerMediaType.VIDEO) {
            preloadVideoUrl ?: url
        } else {
            url
        }
    }

    /**
     * Derived from url alone, so beans that share a url but differ in anything else get the same
     * id, and the value stays within Int range.
     */
    val id: Long  get(){
        return url.hashCode().toLong()
    }

    /**
     * The list view type is the code of the bean's viewType enum.
     */
    override fun getItemViewType(): Int {
        return viewType.code
    }

    /**
     * Properties declared outside this constructor, such as facilityId or videoCompletePercentage
     * read by analytics, do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is BannerDataBean
                    && this.url == other.url
                    && this.preloadVideoUrl == other.preloadVideoUrl
                    && this.coverUri == other.coverUri
                    && this.coverMinUri == other.coverMinUri
                    && this.coverOut == other.coverOut
                    && this.title == other.title
                    && this.subTitle == other.subTitle
                    && this.viewType == other.viewType
                    && this.isMute == other.isMute
        }
    }

    /**
     * Hashes exactly the fields that equals compares, counting nulls as 0 and isMute as 1 or 0, so
     * equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (preloadVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (coverUri?.hashCode() ?: 0)
        result = 31 * result + (coverMinUri?.hashCode() ?: 0)
        result = 31 * result + (coverOut?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (subTitle.hashCode())
        result = 31 * result + (viewType.hashCode())
        result = 31 * result + (if (isMute) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BannerDataBean(url=$url, preloadVideoUrl=$preloadVideoUrl, coverUri=$coverUri, coverMinUri=$coverMinUri, coverOut=$coverOut, title=$title, subTitle=$subTitle, viewType=$viewType, isMute=$isMute)"
    }
}
