/*
 * Multi-role key-management object: one class handles key parsing and serialization, template
 * conversion, primitive creation, a shared-secret computation, ChaCha20-Poly1305 decryption and a
 * remote call. The int type field picks the branch that each switch runs. compute, accept,
 * chaCha20Poly1305Decrypt, keyTemplates, getKeySize and getOutputPrefix ignore type. Keys and
 * parameters arrive as base types and are cast to the class a branch expects, so a mismatched
 * argument throws ClassCastException. Errors go through Failures, ErrorHelper or rethrow, and a
 * branch returns null only if such a helper returns.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TinkKeyManager implements KeyParser, KeySerializer, ParametersParser, ParametersSerializer, PrimitiveConstructor, SharedSecretComputer, AeadDecrypter, RemoteInvocation {
    // Selects which key type this instance handles.
    public final int type;

    /**
     * Ignores its options and fixes type at 19. No case label matches 19, so every switch takes
     * its default branch: CMAC parsing and serialization, TemplateParser, HMAC key formats and the
     * MAC primitive.
     */
    public TinkKeyManager(InitOptions options) {
        this.type = 19;
    }

    @Override
    public byte[] compute(byte[] localKey, byte[] peerKey) throws InvalidKeyException {
        // Hands both keys to CurveMath, local key first and peer key second.
        return CurveMath.sharedSecret(localKey, peerKey);
    }

    @Override
    public void accept(Object client, Object completion) {
        // Both arguments arrive untyped and are cast, so objects of other types throw
        // ClassCastException before anything is sent.
        SmsRetrieverServiceClient serviceClient = (SmsRetrieverServiceClient) client;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        SmsRetrieverServiceProxy service = (SmsRetrieverServiceProxy) serviceClient.h();
        // Wraps the caller's completion source in a binder that is written into the request below.
        ResultBinder callback = new ResultBinder(source, 0);
        Parcel data = Parcel.obtain();

        // The service reads fields in write order, so the token, the null string and the callback
        // binder must keep this sequence; the request is sent under code 2.
        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        data.writeString((String) null);
        int marker = ParcelSupport.initMarker;
        data.writeStrongBinder(callback);
        service.send(data, 2);

    }

    @Override
    public BaseKey parseKey(ProtoKeyRecord record) throws GeneralSecurityException {
        switch (this.type) {
            case 2:
                EnvelopeAeadKey result = null;
                // Only type 2 parses envelope keys, and it first requires this exact type URL.
                // Otherwise argumentError runs and, if it returns, null is the result.
                if (((String) record.typeUrl).equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                    try {
                        ByteSeq value = (ByteSeq) record.value;
                        int marker = ProtoRuntime.initMarker;
                        KmsEnvelopeKeyProto keyProto = KmsEnvelopeKeyProto.parseFrom(value, ParseOptions.DEFAULT);
                        // Any version other than 0 is refused, and the message includes the whole
                        // proto.
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got ".concat(String.valueOf(keyProto)));
                        }

                        KmsEnvelopeParamsProto paramsProto = keyProto.getParams();
                        OutputPrefix prefix = (OutputPrefix) record.outputPrefix;
                        OutputPrefix accepted = OutputPrefix.STANDARD;
                        // The assignment inside the condition leaves accepted holding whichever
                        // prefix matched. For ALTERNATE, the first test fails, accepted becomes
                        // ALTERNATE, and that value reaches the converter. Any other prefix falls
                        // through to the exception below.
                        if (prefix == accepted || prefix == (accepted = OutputPrefix.ALTERNATE)) {
                            return EnvelopeAeadKey.create(EnvelopeParamsConverter.toParameters(paramsProto, accepted), (Integer) record.idRequirement);
                        }

                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefix)));
                    } catch (InvalidProtoException e) {
                        // If rethrow returns, result is still null and is returned.
                        SerializationFunctions.rethrow("Parsing KmsEnvelopeAeadKey failed: ", e);
                    }
                } else {
                    Failures.argumentError("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
                }

                return result;
            default:
                // Every type other than 2 parses the record as a CMAC key.
                return CmacSerialization.parseKey(record);
        }
    }

    @Override
    public ProtoKeyRecord serializeKey(BaseKey key) throws GeneralSecurityException {
        switch (this.type) {
            case 0:
            default:
                // Type 0, and any type without its own case, serializes a CMAC key. The tag size
                // goes into a params proto, which, together with the key bytes, forms the key
                // proto.
                CmacKey cmacKey = (CmacKey) key;
                MessageBuilder cmacKeyBuilder = CmacKeyProto.newBuilder();
                CmacParams cmacParams = cmacKey.parameters;
                MessageBuilder cmacParamsBuilder = CmacParamsProto.newBuilder();
                int tagSize = cmacParams.tagSize;
                // Each direct write to a builder's instance comes right after ensureMutable();
                // keep that pairing when adding a field.
                cmacParamsBuilder.ensureMutable();
                CmacParamsProto.setTagSize((CmacParamsProto) cmacParamsBuilder.instance, tagSize);
                CmacParamsProto cmacParamsProto = (CmacParamsProto) cmacParamsBuilder.build();
                cmacKeyBuilder.ensureMutable();
                CmacKeyProto.setParams((CmacKeyProto) cmacKeyBuilder.instance, cmacParamsProto);
                byte[] keyBytes = ((ByteArrayWrapper) cmacKey.keyBytes.bytes).toByteArray();
                LiteralByteSeq keyValue = ByteSeq.copyFrom(keyBytes, 0, keyBytes.length);
                cmacKeyBuilder.ensureMutable();
                CmacKeyProto.setKeyValue((CmacKeyProto) cmacKeyBuilder.instance, keyValue);
                // The record marks the material as SYMMETRIC. It carries the output prefix derived
                // from the variant, and the id requirement as given.
                return ProtoKeyRecord.create("type.googleapis.com/google.crypto.tink.AesCmacKey", ((CmacKeyProto) cmacKeyBuilder.build()).toByteSeq(), KeyConstants.SYMMETRIC, CmacSerialization.toOutputPrefix(cmacKey.parameters.variant), cmacKey.idRequirement);
            case 1:
                // Type 1 stores only the key URI, with no key bytes, and marks the material as
                // REMOTE.
                KmsAeadKey kmsKey = (KmsAeadKey) key;
                MessageBuilder kmsKeyBuilder = KmsAeadKeyProto.newBuilder();
                MessageBuilder kmsParamsBuilder = KmsAeadParamsProto.newBuilder();
                String keyUri = kmsKey.parameters.keyUri;
                kmsParamsBuilder.ensureMutable();
                KmsAeadParamsProto.setKeyUri((KmsAeadParamsProto) kmsParamsBuilder.instance, keyUri);
                KmsAeadParamsProto kmsParams = (KmsAeadParamsProto) kmsParamsBuilder.build();
                kmsKeyBuilder.ensureMutable();
                KmsAeadKeyProto.setParams((KmsAeadKeyProto) kmsKeyBuilder.instance, kmsParams);
                return ProtoKeyRecord.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsAeadKeyProto) kmsKeyBuilder.build()).toByteSeq(), KeyConstants.REMOTE, KmsVariants.toOutputPrefix(kmsKey.parameters.variant), kmsKey.idRequirement);
            case 3:
                // Types 3, 8, 11 and 14 hand the key to the serializer for that key class.
                return CtrHmacSerialization.serializeKey((CtrHmacAeadKey) key);
            case 8:
                return BaseKey.serializeXChaCha((XChaChaPolyKey) key);
            case 11:
                return SignPrivateKeySerializer.serialize((SignPrivateKey) key);
            case 14:
                return SignPublicKeySerializer.serialize((SignPublicKey) key);
        }
    }

    @Override
    public KeyParameters getPrimitive(ProtoRecord record) throws GeneralSecurityException {
        // Every type except 6 and 7 reads the record with TemplateParser; type 6 uses
        // TemplateReader and type 7 uses TemplateDecoder.
        switch (this.type) {
            case 0:
            default:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return TemplateParser.parse(record);
            case 6:
                return TemplateReader.read(record);
            case 7:
                return TemplateDecoder.decode(record);
        }
    }

    @Override
    public byte[] chaCha20Poly1305Decrypt(byte[] key, byte[] nonce, byte[] ciphertext, int offset, byte[] associatedData) throws GeneralSecurityException {
        // The key length is checked before any cipher is requested.
        if (key.length != 32) {
            throw new InvalidAlgorithmParameterException("Unexpected key length: " + 32);
        } else {
            try {
                // Probes for a JCE ChaCha20-Poly1305 cipher. If obtaining one throws, the bytes
                // from offset onward are copied and decrypted by ChaChaPolyFallback instead.
                ChaChaPolyJce.cipherInstance();
            } catch (GeneralSecurityException e) {
                byte[] body = Arrays.copyOfRange(ciphertext, offset, ciphertext.length);
                return (new ChaChaPolyFallback(key, 0)).decrypt(ByteBuffer.wrap(body), nonce, associatedData);
            }

            // A second cipherInstance() call supplies the provider, and the decrypting Cipher
            // below comes from that same provider.
            Provider provider = ChaChaPolyJce.cipherInstance().getProvider();
            // When FipsPolicy.isCompatible(1) is false, the JCE path is refused.
            if (FipsPolicy.isCompatible(1)) {
                if (key.length != 32) {
                    throw new InvalidKeyException("The key length in bytes must be 32.");
                } else {
                    SecretKeySpec keySpec = new SecretKeySpec(key, "ChaCha20");
                    if (ciphertext == null) {
                        ErrorHelper.nullArgument("ciphertext is null");
                        return null;
                    } else if (nonce.length != 12) {
                        Failures.securityError("nonce length must be 12 bytes.");
                        return null;
                    } else {
                        int length = ciphertext.length;
                        // At least 16 bytes must follow offset, enough for the authentication tag.
                        // For example, offset 5 with a 20-byte array fails because 20 < 21. A
                        // 21-byte array passes and decrypts a tag-only message to empty plaintext.
                        if (length < offset + 16) {
                            Failures.securityError("ciphertext too short");
                            return null;
                        } else {
                            IvParameterSpec ivSpec = new IvParameterSpec(nonce);
                            Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305", provider);
                            // The provider is the one that supplied the probed cipher instance.
                            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                            // Decrypts from offset to the end. A tag mismatch makes doFinal throw
                            // AEADBadTagException, which is a GeneralSecurityException.
                            return cipher.doFinal(ciphertext, offset, length - offset);
                        }
                    }
                }
            } else {
                Failures.securityError("Can not use ChaCha20Poly1305 in FIPS-mode.");
                return null;
            }
        }
    }

    @Override
    public ProtoRecord keyFromProto(KeyParameters parameters) throws GeneralSecurityException {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                // Every type except 5 builds an HMAC key format. The tag size and hash go into a
                // params proto, which, together with the key size, is serialized under the HMAC
                // type URL.
                HmacParams hmacParams = (HmacParams) parameters;
                // The output prefix is derived from the variant before any proto is built.
                OutputPrefix prefix = HmacConversions.toOutputPrefix(hmacParams.variant);
                MessageBuilder formatBuilder = HmacKeyFormatProto.newBuilder();
                MessageBuilder paramsBuilder = HmacParamsProto.newBuilder();
                int tagSize = hmacParams.tagSize;
                paramsBuilder.ensureMutable();
                HmacParamsProto.setTagSize((HmacParamsProto) paramsBuilder.instance, tagSize);
                HashTypeProto hash = (HashTypeProto) HmacConversions.hashConverter.toProto(hmacParams.hashType);
                paramsBuilder.ensureMutable();
                HmacParamsProto.setHash((HmacParamsProto) paramsBuilder.instance, hash);
                HmacParamsProto paramsProto = (HmacParamsProto) paramsBuilder.build();
                formatBuilder.ensureMutable();
                HmacKeyFormatProto.setParams((HmacKeyFormatProto) formatBuilder.instance, paramsProto);
                int keySize = hmacParams.keySize;
                formatBuilder.ensureMutable();
                HmacKeyFormatProto.setKeySize((HmacKeyFormatProto) formatBuilder.instance, keySize);
                return ProtoRecord.create("type.googleapis.com/google.crypto.tink.HmacKey", prefix, ((HmacKeyFormatProto) formatBuilder.build()).toByteSeq());
            case 5:
                // Type 5 converts GcmSivParams into a template through FipsPolicy.
                return FipsPolicy.toTemplate((GcmSivParams) parameters);
        }
    }

    /**
     * Returns an unmodifiable set of up to six parameter objects. They are two GcmVariant entries
     * with 16- and 32-byte keys, two CTR-HMAC entries, an XChaCha entry and SivParams(64, ...).
     * HashSet drops any that compare equal.
     */
    public Object keyTemplates() throws GeneralSecurityException {
        Set defaults = TemplateSets.DEFAULTS;
        HashSet templates = new HashSet<>();
        ParamsBuilder first = new ParamsBuilder(1);
        first.useDefaultIvSize();
        first.setKeySize(16);
        first.useDefaultTagSize();
        // The assignment sets the first builder's variant and keeps NO_PREFIX, so the second
        // builder reuses the same variant.
        GcmVariant variant = (GcmVariant) (first.variant = GcmVariant.NO_PREFIX);
        templates.add(first.build());
        ParamsBuilder second = new ParamsBuilder(1);
        second.useDefaultIvSize();
        second.setKeySize(32);
        second.useDefaultTagSize();
        second.variant = variant;
        templates.add(second.build());
        CtrHmacParamsBuilder ctrFirst = new CtrHmacParamsBuilder(5);
        // The first CTR-HMAC entry uses a 16-byte AES key, a 32-byte HMAC key, a 16-byte tag and a
        // 16-byte IV. The second differs only in using a 32-byte AES key and a 32-byte tag.
        ctrFirst.setAesKeySize(16);
        ctrFirst.setHmacKeySize(32);
        ctrFirst.setTagSize(16);
        ctrFirst.setIvSize(16);
        // The hash and variant are captured here and reused by the second CTR-HMAC builder.
        SharedConstants hash = (SharedConstants) (ctrFirst.hashType = SharedConstants.DEFAULT_HASH);
        CtrHmacVariant ctrVariant = (CtrHmacVariant) (ctrFirst.variant = CtrHmacVariant.NO_PREFIX);
        templates.add(ctrFirst.build());
        CtrHmacParamsBuilder ctrSecond = new CtrHmacParamsBuilder(5);
        ctrSecond.setAesKeySize(32);
        ctrSecond.setHmacKeySize(32);
        ctrSecond.setTagSize(32);
        ctrSecond.setIvSize(16);
        ctrSecond.hashType = hash;
        ctrSecond.variant = ctrVariant;
        templates.add(ctrSecond.build());
        templates.add(new XChaChaPolyParams(KeyConstants.XCHACHA_VARIANT));
        SharedConstants sivVariant = SharedConstants.SIV_VARIANT;
        templates.add(new SivParams(64, sivVariant));
        return Collections.unmodifiableSet(templates);
    }

    @Override
    public int getKeySize() {
        // The value is fixed at 32 whatever the type.
        return 32;
    }

    @Override
    public byte[] getOutputPrefix() {
        // Returns the shared empty-prefix constant whatever the type.
        return ByteConstants.EMPTY_PREFIX;
    }

    public TinkKeyManager(int type) {
        // type drives every switch in this class; values without a case of their own take the
        // default branch.
        this.type = type;
    }

    @Override
    public Object createPrimitive(BaseKey key) throws GeneralSecurityException {
        switch (this.type) {
            case 0:
                // Type 0 builds a ChaCha20-Poly1305 AEAD whose output prefix travels with the key
                // bytes into the primitive.
                ChaChaPolyKey chaChaKey = (ChaChaPolyKey) key;
                ByteArrayWrapper prefix = chaChaKey.outputPrefix;
                SecretBytes secret = chaChaKey.keyBytes;
                AlgorithmSupport support = ChaChaSupport.SUPPORT;

                try {
                    ChaChaPolyJce.cipherInstance();
                } catch (GeneralSecurityException e) {
                    // If no JCE cipher can be obtained, the exception is dropped and SoftwareAead
                    // receives the raw key and prefix bytes.
                    byte[] fallbackKey = ((ByteArrayWrapper) secret.bytes).toByteArray();
                    byte[] fallbackPrefix = prefix.toByteArray();
                    return new SoftwareAead(1, fallbackKey, fallbackPrefix);
                }

                Cipher cipher = ChaChaPolyJce.cipherInstance();
                byte[] keyBytes = ((ByteArrayWrapper) secret.bytes).toByteArray();
                byte[] prefixBytes = prefix.toByteArray();
                Provider provider = cipher.getProvider();
                // The JCE primitive is bound to the provider of the probed cipher.
                return new ChaChaPolyJce(keyBytes, prefixBytes, provider);
            case 12:
                // Type 12 produces a streaming primitive.
                return StreamingPrimitiveFactory.create((StreamingKey) key);
            default:
                // The cast checks the key's class, so a key that isn't a MacKey throws
                // ClassCastException.
                MacKey macKey = (MacKey) key;
                PrimitiveFunctions primitive = new PrimitiveFunctions(17);
                // When FipsPolicy.isCompatible(2) is false, securityError runs and, if it returns,
                // null is returned in place of the primitive.
                if (!FipsPolicy.isCompatible(2)) {
                    Failures.securityError("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    primitive = null;
                }

                return primitive;
        }
    }
}
