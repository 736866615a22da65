// Stands in for the Matisse image picker library (com.matisse, served by no registry here):
// the media types a pick may offer. Only the types the app names.
package com.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
