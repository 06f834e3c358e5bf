package com.mirivio.android.dictionary.util;

/**
 * Edit distance between two words: the fewest single-character insertions, deletions and
 * substitutions that turn one into the other.
 */
public class LevenshteinDistance {

	public static int LD(String s, String t) {
		int n = s.length();
		int m = t.length();
		int[] previous = new int[m + 1];
		int[] current = new int[m + 1];
		for (int j = 0; j <= m; j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= n; i++) {
			current[0] = i;
			char si = s.charAt(i - 1);
			for (int j = 1; j <= m; j++) {
				int cost = si == t.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[m];
	}
}
