/*
 * Builds the lookup tables and serialization bindings that convert HMAC keys and parameters to and
 * from their proto form, once, at class load. Two bidirectional tables pair each output-prefix
 * kind with an HMAC variant and each hash algorithm with an HMAC hash type. Each pair is filled
 * into both directions together. The four bindings then tie serialization to the HmacSettings and
 * HmacSecret classes, and tie parsing to one type URL.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class HmacProtoSerialization {
    public static final MappingTable OUTPUT_PREFIX_MAP;
    public static final MappingTable HASH_TYPE_MAP;
    public static final ParametersSerializerBinding PARAMETERS_SERIALIZER;
    public static final ParametersParserBinding PARAMETERS_PARSER;
    public static final KeySerializerBinding KEY_SERIALIZER;
    public static final KeyParserBinding KEY_PARSER;

    static {
        // Converted once and shared by both parsers, so parameters and keys are recognized under
        // the same URL.
        UrlBytes typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");

        // Every put into one map is mirrored in the other, so each value has a reverse lookup; a
        // pair added to only one map would have none.
        HashMap prefixToVariant = new HashMap<>();
        HashMap variantToPrefix = new HashMap<>();
        OutputPrefixKind raw = OutputPrefixKind.RAW;
        HmacVariant noPrefix = HmacVariant.NO_PREFIX;
        // RAW corresponds to NO_PREFIX; the other three kinds pair with the variant of the same
        // name.
        prefixToVariant.put(raw, noPrefix);
        variantToPrefix.put(noPrefix, raw);
        OutputPrefixKind tink = OutputPrefixKind.TINK;
        HmacVariant tinkVariant = HmacVariant.TINK;
        prefixToVariant.put(tink, tinkVariant);
        variantToPrefix.put(tinkVariant, tink);
        OutputPrefixKind legacy = OutputPrefixKind.LEGACY;
        HmacVariant legacyVariant = HmacVariant.LEGACY;
        prefixToVariant.put(legacy, legacyVariant);
        variantToPrefix.put(legacyVariant, legacy);
        OutputPrefixKind crunchy = OutputPrefixKind.CRUNCHY;
        HmacVariant crunchyVariant = HmacVariant.CRUNCHY;
        prefixToVariant.put(crunchy, crunchyVariant);
        variantToPrefix.put(crunchyVariant, crunchy);
        // Both directions are wrapped unmodifiable, so the shared table can't change after class
        // initialization.
        OUTPUT_PREFIX_MAP = new MappingTable(Collections.unmodifiableMap(prefixToVariant), Collections.unmodifiableMap(variantToPrefix), 6, false);

        HashMap algorithmToHash = new HashMap<>();
        HashMap hashToAlgorithm = new HashMap<>();
        HashAlgorithm sha1 = HashAlgorithm.SHA1;
        HmacHashType sha1Hash = HmacHashType.SHA1;
        algorithmToHash.put(sha1, sha1Hash);
        hashToAlgorithm.put(sha1Hash, sha1);
        HashAlgorithm sha224 = HashAlgorithm.SHA224;
        HmacHashType sha224Hash = HmacHashType.SHA224;
        algorithmToHash.put(sha224, sha224Hash);
        hashToAlgorithm.put(sha224Hash, sha224);
        HashAlgorithm sha256 = HashAlgorithm.SHA256;
        HmacHashType sha256Hash = HmacHashType.SHA256;
        algorithmToHash.put(sha256, sha256Hash);
        hashToAlgorithm.put(sha256Hash, sha256);
        HashAlgorithm sha384 = HashAlgorithm.SHA384;
        HmacHashType sha384Hash = HmacHashType.SHA384;
        algorithmToHash.put(sha384, sha384Hash);
        hashToAlgorithm.put(sha384Hash, sha384);
        HashAlgorithm sha512 = HashAlgorithm.SHA512;
        HmacHashType sha512Hash = HmacHashType.SHA512;
        algorithmToHash.put(sha512, sha512Hash);
        hashToAlgorithm.put(sha512Hash, sha512);
        // Five algorithms are covered, SHA1 through SHA512; any other hash has no entry in either
        // direction.
        HASH_TYPE_MAP = new MappingTable(Collections.unmodifiableMap(algorithmToHash), Collections.unmodifiableMap(hashToAlgorithm), 6, false);

        // Serializers are selected by the Java class of the object being written, and parsers by
        // the type URL of the record being read.
        Class<HmacSettings> clazz = HmacSettings.class;
        SerializationFunctions serializeParameters = new SerializationFunctions(4);
        PARAMETERS_SERIALIZER = new ParametersSerializerBinding(clazz, serializeParameters);

        SerializationFunctions parseParameters = new SerializationFunctions(5);
        PARAMETERS_PARSER = new ParametersParserBinding(typeUrl, parseParameters);

        Class<HmacSecret> clazz2 = HmacSecret.class;
        SerializationFunctions serializeKey = new SerializationFunctions(6);
        KEY_SERIALIZER = new KeySerializerBinding(clazz2, serializeKey);

        SerializationFunctions parseKey = new SerializationFunctions(7);
        KEY_PARSER = new KeyParserBinding(typeUrl, parseKey);
    }
}
