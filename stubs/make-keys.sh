#!/bin/bash
# Makes the stand-in server's key pair (target/stubs/stub.p12) and a trust store with its certificate
# (target/stubs/trust.p12), password changeit, for every name in stubs/hosts. Usage: make-keys.sh [basedir]
set -e
base="${1:-$(cd "$(dirname "$0")/.." && pwd)}"
out="$base/target/stubs"
names=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) print $i }' "$base/stubs/hosts")
san="$(printf 'dns:%s,' $names)ip:127.0.0.1"
if [ -f "$out/stub.p12" ] && [ -f "$out/trust.p12" ] && [ "$(cat "$out/san.txt" 2>/dev/null)" = "$san" ]; then
    exit 0
fi
mkdir -p "$out"
rm -f "$out/stub.p12" "$out/trust.p12" "$out/stub.crt"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$(echo $names | cut -d' ' -f1)" \
    -ext "SAN=$san" -keystore "$out/stub.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/stub.p12" -storepass changeit -file "$out/stub.crt"
keytool -importcert -noprompt -alias stub -file "$out/stub.crt" -keystore "$out/trust.p12" -storetype PKCS12 \
    -storepass changeit
echo "$san" > "$out/san.txt"
