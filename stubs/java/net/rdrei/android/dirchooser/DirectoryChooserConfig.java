// Stand-in for net.rdrei dirchooser (not served here): the folder picker's settings, sent in the intent extra. The
// picker offers no new folder, so the new-folder settings are taken and not kept.
package net.rdrei.android.dirchooser;

import java.io.Serializable;

public class DirectoryChooserConfig implements Serializable {
    final boolean allowReadOnlyDirectory;

    private DirectoryChooserConfig(Builder builder) {
        allowReadOnlyDirectory = builder.allowReadOnlyDirectory;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean allowReadOnlyDirectory;

        public Builder newDirectoryName(String newDirectoryName) {
            return this;
        }

        public Builder allowReadOnlyDirectory(boolean allowReadOnlyDirectory) {
            this.allowReadOnlyDirectory = allowReadOnlyDirectory;
            return this;
        }

        public Builder allowNewDirectoryNameModification(boolean allowNewDirectoryNameModification) {
            return this;
        }

        public DirectoryChooserConfig build() {
            return new DirectoryChooserConfig(this);
        }
    }
}
