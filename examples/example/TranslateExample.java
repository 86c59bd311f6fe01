/*
 * Runs every client call in turn against the server named in args[0], printing what each returns.
 * It lists the account's language pairs and dictionaries, translates a short and a long text,
 * translates one file, then translates a whole folder. Arguments are read by position: URL, id,
 * secret, input folder, output folder. The try block closes the client when all calls finish or
 * one of them throws.
 */
package example;

import com.jaldeza.sdk.SdlMt;
import com.jaldeza.sdk.SdlMtClient;
import com.jaldeza.sdk.configurations.ClientConfiguration;
import com.jaldeza.sdk.configurations.CredentialsConfiguration;
import com.jaldeza.sdk.translate.request.TranslateBatchFileRequest;
import com.jaldeza.sdk.translate.request.TranslateFileRequest;
import com.jaldeza.sdk.translate.request.TranslateTextRequest;
import com.jaldeza.sdk.translate.responses.DictionariesResult;
import com.jaldeza.sdk.translate.responses.LanguagePairsResult;
import com.jaldeza.sdk.translate.result.TranslateTextResult;
import com.jaldeza.sdk.translate.result.TranslationFileResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Runs every job of the SDK. Arguments: server URL, client id, client secret, input folder, output folder.
 */
public class TranslateExample {

    public static void main(String[] args) throws Exception {
        ClientConfiguration configuration = new ClientConfiguration()
                .setCredentialsConfiguration(new CredentialsConfiguration().setClientId(args[1]).setClientSecret(args[2]));
        // overwriteUrl replaces the regional address with args[0]. The tests show that build()
        // already checks the credentials, so a wrong secret fails here with a 401 SdlMtException.
        try (SdlMt sdlMt = new SdlMtClient().withConfigurations(configuration).overwriteUrl(args[0]).build()) {
            for (LanguagePairsResult.LanguagePair pair : sdlMt.getLanguagePairs().getLanguagePairs()) {
                System.out.println("Language pair: " + pair.getSourceLanguageId() + " -> " + pair.getTargetLanguageId() + " (" + pair.getModel() + ")");
            }
            for (DictionariesResult.Dictionary dictionary : sdlMt.getDictionaries().getDictionaries()) {
                System.out.println("Dictionary: " + dictionary.getDictionaryId() + " '" + dictionary.getName() + "' "
                        + dictionary.getSourceLanguageId() + " -> " + dictionary.getTargetLanguageId());
            }

            // Two short segments stay under the synchronous size limit, so they are answered
            // directly, with one translation per segment in input order.
            TranslateTextResult small = sdlMt.translateText(textRequest(Arrays.asList("Hello world", "How are you?")));
            System.out.println("Short text (request " + small.getRequestId() + "): " + small.getTranslation());
            // Distinct sentences, so that the serialized input passes the synchronous size limit.
            List<String> sentences = IntStream.rangeClosed(1, 300)
                    .mapToObj(i -> "Sentence number " + i + " is part of a text long enough to be translated asynchronously.")
                    .collect(Collectors.toList());
            // Each sentence has about 80 characters, so 300 of them come to over 24 000 bytes once
            // serialized. That is above the 10 000-byte limit, so this call is submitted and
            // polled, and only a call made this way fills getTranslationStats.
            TranslateTextResult large = sdlMt.translateText(textRequest(sentences));
            // Index sentences.size() - 1 is 299, the last of the 300 segments, so only the first
            // and last translations are printed.
            System.out.println("Long text (request " + large.getRequestId() + ", " + large.getTranslationStats().getInputWordCount()
                    + " words): " + large.getTranslation().get(0) + " ... " + large.getTranslation().get(sentences.size() - 1));

            // Picks the first regular file in path order. listFiles gives null when args[3] is not
            // a folder, and get() throws when the folder has no file, so the folder must hold at
            // least one file.
            File input = Arrays.stream(new File(args[3]).listFiles()).filter(File::isFile).sorted().findFirst().get();
            // The output keeps the input's name inside args[4] and is read back below as UTF-8.
            File output = new File(args[4], input.getName());
            // No input format is set, so it comes from the extension; the tests get plain for a
            // .txt file.
            TranslationFileResult fileResult = sdlMt.translateFile(new TranslateFileRequest()
                    .setInputFile(input.getAbsolutePath())
                    .setOutputFile(output.getAbsolutePath())
                    .setSourceLanguageId("en")
                    .setTargetLanguageId("fr")
                    .setModel("generic"));
            System.out.println("File " + input.getName() + " (request " + fileResult.getRequestId() + ", " + fileResult.getInputFormat() + ") into "
                    + output + ":\n" + new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));

            // This batch uses the same two folders, so it translates the file above again, now
            // into deu, and writes it under the same name.
            for (TranslationFileResult result : sdlMt.translateBatchFile(new TranslateBatchFileRequest()
                    .setInputBatchPath(args[3])
                    .setOutputBatchPath(args[4])
                    .setSourceLanguageId("eng")
                    .setTargetLanguageId("deu")
                    .setModel("generic")).getTranslationFileResults()) {
                System.out.println("Batch: request " + result.getRequestId() + ", " + result.getInputFormat() + " "
                        + result.getSourceLanguageId() + " -> " + result.getTargetLanguageId() + ", "
                        + result.getTranslationStats().getTranslationWordCount() + " words translated");
            }
        }
    }

    /**
     * Every text call here uses the en to fr pair and the generic model; only the segments change.
     */
    private static TranslateTextRequest textRequest(List<String> input) {
        return new TranslateTextRequest().setInput(input).setSourceLanguageId("en").setTargetLanguageId("fr").setModel("generic");
    }
}
