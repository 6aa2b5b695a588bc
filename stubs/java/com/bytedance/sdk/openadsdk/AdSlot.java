// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) ad slot and its builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int adCount;
    public float width;
    public float height;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
