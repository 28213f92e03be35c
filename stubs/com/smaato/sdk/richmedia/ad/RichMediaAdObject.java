// A plain stand-in for the smaato SDK's rich media ad object and its builder.
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.framework.SomaApiContext;

import java.util.List;

public class RichMediaAdObject {

    public SomaApiContext somaApiContext;
    public int width;
    public int height;
    public String content;
    public List<String> clickTrackingUrls;
    public List<String> impressionTrackingUrls;
    public List<String> extensions;
    public String webViewKey;

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public List<String> getImpressionTrackingUrls() {
        return impressionTrackingUrls;
    }

    public SomaApiContext getSomaApiContext() {
        return somaApiContext;
    }

    public static class Builder {

        public final RichMediaAdObject object = new RichMediaAdObject();

        public Builder setSomaApiContext(SomaApiContext somaApiContext) {
            object.somaApiContext = somaApiContext;
            return this;
        }

        public Builder setWidth(int width) {
            object.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            object.height = height;
            return this;
        }

        public Builder setContent(String content) {
            object.content = content;
            return this;
        }

        public Builder setClickTrackingUrls(List<String> urls) {
            object.clickTrackingUrls = urls;
            return this;
        }

        public Builder setImpressionTrackingUrls(List<String> urls) {
            object.impressionTrackingUrls = urls;
            return this;
        }

        public Builder setExtensions(List<String> extensions) {
            object.extensions = extensions;
            return this;
        }

        public Builder setWebViewKey(String webViewKey) {
            object.webViewKey = webViewKey;
            return this;
        }

        public RichMediaAdObject build() {
            return object;
        }
    }
}
