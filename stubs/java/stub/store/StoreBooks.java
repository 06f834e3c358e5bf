/*
 * The book files of the stand-in store (StoreServer), which can't be had: each book of the store data
 * is a plain folder (mimetype, META-INF/container.xml, the OPF and what it names) that this class
 * zips into an EPUB as it serves it (mimetype first, stored). A PNG page or WAV clip that the OPF
 * names but the folder lacks is drawn here (a coloured page, a short tone), so no binary is kept.
 * A protected book's content documents (its spine) go out encrypted with the book's content key
 * (AES, ECB, PKCS#7: what ResourceStreamHelper and the kobodecrypt stand-in undo), and the content
 * key goes to a device encrypted with its device key, the last 16 bytes of SHA-256(device id + user
 * id), as the app's crypto/Crypto2 takes it apart. A magazine issue is a folder too (documentInfo.xml and
 * the document it names, stubs/store/magazines/<id>/), zipped as it is.
 */
package stub.store;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class StoreBooks {

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*\"([^\"]*)\"");

    private StoreBooks() {
    }

    /** A magazine issue (its folder: documentInfo.xml, the document it names and its files), zipped as it is. */
    static byte[] zave(File folder) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        add(folder, "", files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The EPUB of a book folder; with a content key, its spine documents encrypted. */
    static byte[] epub(File folder, byte[] contentKey) throws IOException {
        return epub(folder, contentKey, new ArrayList<>());
    }

    /** A book's instant preview: its EPUB without the spine documents after the first (the reader shows them locked). */
    static byte[] sample(File folder) throws IOException {
        List<String> spine = spine(folder);
        return epub(folder, null, spine.subList(1, spine.size()));
    }

    private static byte[] epub(File folder, byte[] contentKey, List<String> left) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
        add(folder, "", files);
        String opf = opfPath(folder);
        String base = opf.contains("/") ? opf.substring(0, opf.lastIndexOf('/') + 1) : "";
        for (Map<String, String> item : manifest(folder)) {
            String path = base + item.get("href");
            if (!files.containsKey(path)) {
                String type = item.getOrDefault("media-type", "");
                files.put(path, type.equals("image/png") ? png(path) : type.contains("wav") ? wav() : new byte[0]);
            }
        }
        if (contentKey != null) {
            for (String path : spine(folder)) {
                files.put(path, crypt(Cipher.ENCRYPT_MODE, "AES/ECB/PKCS5Padding", contentKey, files.get(path)));
            }
        }
        files.keySet().removeAll(left);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                if (file.getKey().equals("mimetype")) {
                    CRC32 crc = new CRC32();
                    crc.update(file.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(file.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The paths in the EPUB of the book's spine documents (what a protected book encrypts). */
    static List<String> spine(File folder) throws IOException {
        String opf = opfPath(folder);
        String base = opf.contains("/") ? opf.substring(0, opf.lastIndexOf('/') + 1) : "";
        Map<String, String> hrefs = new LinkedHashMap<>();
        for (Map<String, String> item : manifest(folder)) {
            hrefs.put(item.get("id"), item.get("href"));
        }
        List<String> paths = new ArrayList<>();
        for (Map<String, String> itemref : elements(read(new File(folder, opf)), "itemref")) {
            paths.add(base + hrefs.get(itemref.get("idref")));
        }
        return paths;
    }

    /** The book's content key: 16 bytes derived from its id. */
    static byte[] contentKey(String bookId) {
        return Arrays.copyOf(sha256("content key of " + bookId), 16);
    }

    /** A key other than the book's content key that opens none of its spine documents (bad padding each time). */
    static byte[] wrongKey(String bookId, File folder) throws IOException {
        for (int i = 0; ; i++) {
            byte[] key = contentKey(bookId + " elsewhere " + i);
            boolean opens = false;
            for (String path : spine(folder)) {
                byte[] sealed = crypt(Cipher.ENCRYPT_MODE, "AES/ECB/PKCS5Padding", contentKey(bookId), Files.readAllBytes(new File(folder, path).toPath()));
                try {
                    crypt(Cipher.DECRYPT_MODE, "AES/ECB/PKCS5Padding", key, sealed);
                    opens = true;
                } catch (IllegalStateException e) {
                    // bad padding: the key doesn't fit
                }
            }
            if (!opens) {
                return key;
            }
        }
    }

    /** The content key as the store sends it to a device (Base64 of the key encrypted with the device key). */
    static String deviceKey(byte[] contentKey, String deviceId, String userId) {
        byte[] hash = sha256(deviceId + userId);
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, "AES/ECB/NoPadding",
                Arrays.copyOfRange(hash, hash.length - 16, hash.length), contentKey));
    }

    private static byte[] crypt(int mode, String transformation, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void add(File dir, String prefix, Map<String, byte[]> files) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("No book folder " + dir);
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                add(child, prefix + child.getName() + "/", files);
            } else if (!(prefix + child.getName()).equals("mimetype")) {
                files.put(prefix + child.getName(), Files.readAllBytes(child.toPath()));
            }
        }
    }

    private static String opfPath(File folder) throws IOException {
        return elements(read(new File(folder, "META-INF/container.xml")), "rootfile").get(0).get("full-path");
    }

    private static List<Map<String, String>> manifest(File folder) throws IOException {
        return elements(read(new File(folder, opfPath(folder))), "item");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The attributes of each element of the name given in the document. */
    private static List<Map<String, String>> elements(String xml, String name) {
        List<Map<String, String>> elements = new ArrayList<>();
        Matcher element = Pattern.compile("<" + name + "\\s([^>]*)>").matcher(xml);
        while (element.find()) {
            Map<String, String> attributes = new LinkedHashMap<>();
            for (Matcher attribute = ATTRIBUTE.matcher(element.group(1)); attribute.find(); ) {
                attributes.put(attribute.group(1), attribute.group(2));
            }
            elements.add(attributes);
        }
        return elements;
    }

    /** A 120 x 160 page in a colour of its own, with a darker band whose place follows the name. */
    static byte[] png(String name) throws IOException {
        int width = 120, height = 160, hash = name.hashCode();
        int r = 96 + (hash & 0x7f), g = 96 + ((hash >> 7) & 0x7f), b = 96 + ((hash >> 14) & 0x7f);
        int band = Math.floorMod(hash >> 21, height - 20);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int shade = y >= band && y < band + 20 ? 2 : 1;
                raw.write(r / shade);
                raw.write(g / shade);
                raw.write(b / shade);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(header);
        out.writeInt(width);
        out.writeInt(height);
        out.write(new byte[] {8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated, new Deflater(9))) {
            raw.writeTo(deflater);
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A quarter second of a 440 Hz tone: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() throws IOException {
        return wav(2000);
    }

    /** SAMPLES of a 440 Hz tone (8000 a second): 8 kHz, 8-bit mono PCM; also an audiobook's part. */
    static byte[] wav(int samples) throws IOException {
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLittle(wav, 36 + samples, 4);
        wav.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLittle(wav, 16, 4);
        writeLittle(wav, 1, 2);
        writeLittle(wav, 1, 2);
        writeLittle(wav, 8000, 4);
        writeLittle(wav, 8000, 4);
        writeLittle(wav, 1, 2);
        writeLittle(wav, 8, 2);
        wav.write("data".getBytes(StandardCharsets.US_ASCII));
        writeLittle(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.toByteArray();
    }

    private static void writeLittle(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
