package com.cyrarix.sdk.monitors.file.info;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * One file or directory entry. The JSON names in the annotations are the keys the receiver sees,
 * so renaming a Java field leaves the output unchanged while editing an annotation value does not.
 */
public class FileInfo {

    @JsonProperty("directory")
    private boolean directory;

    @JsonProperty("name")
    private String name;

    @JsonProperty("size")
    private long size;

    @JsonProperty("modified-date")
    private Date modifiedDate;

    @JsonProperty("created-date")
    private Date createdDate;

    @JsonProperty("permissions")
    private String permissions;

    public static FileInfo.Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private boolean directory;
        private long size;
        private Date modifiedDate;
        private Date createdDate;
        private String permissions;

        protected Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setModifiedDate(Date modifiedDate) {
            this.modifiedDate = modifiedDate;
            return this;
        }

        public Builder setDirectory(boolean directory) {
            this.directory = directory;
            return this;
        }

        public Builder setPermissions(String permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setCreatedDate(Date createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        /**
         * Copies every builder field into a new instance. Fields that were never set keep Java
         * defaults: false, 0 and null.
         */
        public FileInfo build() {
            FileInfo info = new FileInfo();
            info.modifiedDate = modifiedDate;
            info.size = size;
            info.directory = directory;
            info.createdDate = createdDate;
            info.name = name;
            info.permissions = permissions;
            return info;
        }
    }
}
