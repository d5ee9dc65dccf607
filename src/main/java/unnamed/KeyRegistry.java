/*
 * Builds the shared REGISTRY once, at class load, covering seven AEAD key families. It lets those
 * keys be serialized, parsed, created from parameters, and turned into AeadPrimitive instances.
 * Each family gets six registrations: a parameters serializer, a primitive constructor to
 * AeadPrimitive, a key serializer, a key creator, a parameters parser and a key parser. build()
 * runs only after every family has been added.
 */
package unnamed;

public abstract class KeyRegistry {
    public static final ProtoRecord REGISTRY;

    // Registers each AEAD key type with its serializers, parsers and primitive constructors.
    static {
        RegistryBuilder builder = new RegistryBuilder(8, false);
        // Registers the AeadPrimitive wrapper before any family, with AeadPrimitive as both its
        // input and its output type.
        builder.addPrimitiveWrapper(AeadPrimitive.class, AeadPrimitive.class, new WrapperFunctions(27));
        // This group handles the AesCtrHmacAeadKey URL. The serializers and the primitive
        // constructor are keyed by key or parameters class, and the key creator by parameters
        // class.
        builder.addParametersSerializer(CtrHmacAeadParams.class, new ParametersSerializers(1));
        builder.addPrimitiveConstructor(CtrHmacAeadKey.class, AeadPrimitive.class, new CtrHmacFunctions(27));
        builder.addKeySerializer(CtrHmacAeadKey.class, new KeySerializers(4));
        builder.addKeyCreator(CtrHmacAeadParams.class, new KeyCreators(5));
        // Parsers are keyed by the type URL string; both parser registrations of a family use the
        // identical URL.
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new ParametersParsers(5));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new KeyParsers(4));
        // The AesGcmKey group follows the same six-step pattern.
        builder.addParametersSerializer(GcmParams.class, new ParametersSerializers(5));
        builder.addPrimitiveConstructor(GcmKey.class, AeadPrimitive.class, new CallbackFunctions(28));
        builder.addKeySerializer(GcmKey.class, new KeySerializers(5));
        builder.addKeyCreator(GcmParams.class, new KeyCreators(1));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new ParametersParsers(3));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new KeyParsers(5));
        builder.addParametersSerializer(GcmSivParams.class, new ParametersSerializers(6));
        builder.addPrimitiveConstructor(GcmSivKey.class, AeadPrimitive.class, new CipherFunctions(28));
        builder.addKeySerializer(GcmSivKey.class, new KeySerializers(6));
        builder.addKeyCreator(GcmSivParams.class, new KeyCreators(6));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new ParametersParsers(6));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new KeyParsers(6));
        // The AesEaxKey group is registered with the same calls in a different order of function
        // numbers.
        builder.addParametersSerializer(EaxParams.class, new ParametersSerializers(0));
        builder.addPrimitiveConstructor(EaxKey.class, AeadPrimitive.class, new CallbackFunctions(27));
        builder.addKeySerializer(EaxKey.class, new KeySerializers(0));
        builder.addKeyCreator(EaxParams.class, new KeyCreators(0));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new ParametersParsers(0));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new KeyParsers(0));
        builder.addParametersSerializer(ChaChaPolyParams.class, new ParametersSerializers(2));
        builder.addPrimitiveConstructor(ChaChaPolyKey.class, AeadPrimitive.class, new CipherFunctions(27));
        builder.addKeySerializer(ChaChaPolyKey.class, new KeySerializers(1));
        builder.addKeyCreator(ChaChaPolyParams.class, new KeyCreators(2));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new ParametersParsers(1));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new KeyParsers(1));
        builder.addParametersSerializer(XChaChaPolyParams.class, new ParametersSerializers(3));
        builder.addPrimitiveConstructor(XChaChaPolyKey.class, AeadPrimitive.class, new StreamFunctions(28));
        builder.addKeySerializer(XChaChaPolyKey.class, new KeySerializers(2));
        builder.addKeyCreator(XChaChaPolyParams.class, new KeyCreators(3));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new ParametersParsers(2));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new KeyParsers(2));
        builder.addParametersSerializer(XGcmParams.class, new ParametersSerializers(4));
        builder.addPrimitiveConstructor(XGcmKey.class, AeadPrimitive.class, new WrapperFunctions(28));
        builder.addKeySerializer(XGcmKey.class, new KeySerializers(3));
        builder.addKeyCreator(XGcmParams.class, new KeyCreators(4));
        builder.addParametersParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new ParametersParsers(4));
        builder.addKeyParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new KeyParsers(3));
        // REGISTRY is assigned once, from the completed builder, and shared by every user of this
        // class.
        REGISTRY = builder.build();
    }

}
