#!/usr/bin/env bash
# Starts the stub server (StubServer.java, in its own JVM) unless it is already up.
# Its address is the one stubs/hosts maps the app's hosts to; it serves http on 80 and https on 443.
# Usage: stubs/server/start.sh <gson jar>
set -eu
cd "$(dirname "$0")"
ip=$(awk 'NR==1 {print $1}' ../hosts)
up() { curl -s -m 2 -o /dev/null -X POST "http://$ip/stub/ping"; }
up && exit 0
if [ ! -f stub.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:clinic-api.example,dns:health.example,dns:service.example,dns:health-portal.example,dns:health-records.example -storetype PKCS12 -keystore stub.p12 \
    -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi
nohup java -cp "$1" StubServer.java "$ip" data.json stub.p12 >> server.log 2>&1 &
for i in $(seq 1 100); do up && exit 0; sleep 0.2; done
echo "stub server did not start; see stubs/server/server.log" >&2
exit 1
