// Builds the word index of a stand-in dictionary: the marisa-trie "words" file that the dictionary look-up reads
// (MarisaBridge.find), with Debian's libmarisa, from the words given one a line on standard input.
// build/prepare.sh compiles it and runs it as: marisa-build OUT < words.txt
#include <marisa.h>
#include <iostream>
#include <string>

int main(int argc, char **argv) {
	if (argc != 2) {
		std::cerr << "usage: marisa-build OUT < words.txt" << std::endl;
		return 2;
	}
	marisa::Keyset keys;
	std::string line;
	while (std::getline(std::cin, line)) {
		if (!line.empty()) {
			keys.push_back(line.c_str(), line.length());
		}
	}
	marisa::Trie trie;
	trie.build(keys);
	trie.save(argv[1]);
	return 0;
}
