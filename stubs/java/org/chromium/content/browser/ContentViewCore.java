// Stand-in for the bundled Chromium renderer's content view core (not rebuilt here): only its selection info.
package org.chromium.content.browser;

public class ContentViewCore {

	public static class SelectionInfo {
		private final int startNodeIndex;
		private final int startOffset;
		private final int endNodeIndex;
		private final int endOffset;
		private final String text;

		public SelectionInfo(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset, String text) {
			this.startNodeIndex = startNodeIndex;
			this.startOffset = startOffset;
			this.endNodeIndex = endNodeIndex;
			this.endOffset = endOffset;
			this.text = text;
		}

		public int startNodeIndex() {
			return startNodeIndex;
		}

		public int startOffset() {
			return startOffset;
		}

		public int endNodeIndex() {
			return endNodeIndex;
		}

		public int endOffset() {
			return endOffset;
		}

		public String text() {
			return text;
		}
	}
}
