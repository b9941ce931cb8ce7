/*
 * Decides whether a TLS peer's leaf certificate covers a host name or IP address, looking only at
 * subject alternative names. verify takes the first peer certificate and hands it to
 * verifyCertificate, which uses okhttp3.internal.Util.verifyAsIpAddress to choose IP matching or DNS matching. DNS matching
 * lowercases the host and tests each DNS name with matchesHostPattern, which allows one leading
 * wildcard covering a single label. The class holds no state, and one shared INSTANCE is used.
 */
package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    private CertificateHostnameVerifier() {
    }

    /**
     * These are the X.509 GeneralName tags for dNSName (2) and iPAddress (7), as returned in
     * element 0 of each getSubjectAlternativeNames entry.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    /**
     * Returns IP names before DNS names. The certificate's names are read once for each type.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> subjectAltNames = new ArrayList<>();
        subjectAltNames.addAll(getSubjectAltNamesOfType(certificate, ALT_IPA_NAME));
        subjectAltNames.addAll(getSubjectAltNamesOfType(certificate, ALT_DNS_NAME));
        return subjectAltNames;
    }

    /**
     * Entries shorter than two elements or with a null tag are skipped. A parsing failure or an
     * absent extension yields an empty list, so no name matches.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {

        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType.intValue() == type) {
                    String altName = (String) subjectAltName.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }

            return result;
        } catch (CertificateParsingException e) {

            return Collections.emptyList();
        }

    }

    /**
     * Only the host is lowercased here; matchesHostPattern lowercases the pattern.
     */
    private boolean matchesDnsName(String hostName, X509Certificate certificate) {
        String lowercaseHostName = hostName.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        for (String altName : altNames) {
            if (matchesHostPattern(lowercaseHostName, altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An exact text match ignoring case, so both sides must use the same textual address form.
     */
    private boolean matchesIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        return okhttp3.internal.Util.verifyAsIpAddress(host)
                ? matchesIpAddress(host, certificate)
                : matchesDnsName(host, certificate);
    }

    /**
     * hostName must already be lowercase, because only the pattern is lowercased here.
     */
    public boolean matchesHostPattern(String hostName, String pattern) {

        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".") || hostName.endsWith("..")) {
            return false;
        }

        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }

        // Adding a trailing dot makes "example.com" and "example.com." compare equal.
        if (!hostName.endsWith(".")) hostName += '.';
        if (!pattern.endsWith(".")) pattern += '.';
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            return hostName.equals(pattern);
        }

        // Only one wildcard is allowed, and it must form the whole leftmost label;
        // "f*.example.com" is rejected.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        if (hostName.length() < pattern.length()) {
            return false;
        }

        // A bare "*." would match every single-label host, so it is refused.
        if ("*.".equals(pattern)) {
            return false;
        }

        String suffix = pattern.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }

        // The wildcard may only stand for a single label
        int suffixStartIndexInHostName = hostName.length() - suffix.length();
        // Example: with host "a.example.com." and suffix ".example.com.", the suffix starts at 1
        // and no dot precedes it, so the result is true. With "b.a.example.com.", a dot is found
        // at index 1, so the result is false.
        if (suffixStartIndexInHostName > 0) {
            int recentDotIndex = hostName.lastIndexOf('.', suffixStartIndexInHostName - 1);
            if (recentDotIndex != -1) {
                return false;
            }
        }

        return true;
    }


    /**
     * Checks only the first, leaf certificate. SSLException, which includes an unverified peer,
     * yields false.
     */
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        try {
            return verifyCertificate(host, (X509Certificate) sslSession.getPeerCertificates()[0]);

        } catch (SSLException e) {
            return false;
        }
    }
}
