#!/bin/sh
# Makes the backend stand-in's TLS key (for the eight .example names) and the trust store the
# app's JVM is pointed at. Run by the build; does nothing when both exist.
set -e
dir=$1
[ -f "$dir/server.p12" ] && [ -f "$dir/trust.p12" ] && exit 0
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.cer"
keytool -genkeypair -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=offerhub.example" \
  -ext SAN=dns:offerhub.example,dns:offers.example,dns:api.example,dns:deals.example,dns:backend.example,dns:shop-backend.example,dns:rewards.example,dns:server.example,dns:localhost
keytool -exportcert -keystore "$dir/server.p12" -storepass changeit -alias backend -file "$dir/server.cer"
keytool -importcert -noprompt -keystore "$dir/trust.p12" -storetype PKCS12 -storepass changeit -alias backend -file "$dir/server.cer"
