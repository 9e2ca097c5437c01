#!/usr/bin/env bash
# Starts or stops the server stand-in (stubs/StandIn.java) as its own process, one instance at a
# time. start: does nothing when it already answers; else starts it and writes its process id to
# target/stand-in/pid. stop: stops the process of that id.
set -u
cd "$(dirname "$0")/.."
state=target/stand-in
pid_file=$state/pid
case "${1:-}" in
  start)
    mkdir -p "$state"
    if curl -s -o /dev/null --max-time 2 --resolve api.example:80:127.0.0.1 \
        http://api.example/cache_request/honda_testdrive_api/V1/get_dealers/; then
      echo "stand-in: already answering"; exit 0
    fi
    nohup java -Dstubs.dir=stubs stubs/StandIn.java "$state" > "$state/stand-in.log" 2>&1 &
    echo $! > "$pid_file"
    for _ in $(seq 1 60); do
      if curl -s -o /dev/null --max-time 2 --resolve api.example:80:127.0.0.1 \
          http://api.example/cache_request/honda_testdrive_api/V1/get_dealers/; then
        echo "stand-in: started, process $(cat "$pid_file")"; exit 0
      fi
      sleep 0.5
    done
    echo "stand-in: did not start; see $state/stand-in.log" >&2; cat "$state/stand-in.log" >&2; exit 1
    ;;
  stop)
    if [ -f "$pid_file" ]; then
      kill "$(cat "$pid_file")" 2>/dev/null && echo "stand-in: stopped process $(cat "$pid_file")"
      rm -f "$pid_file"
    fi
    ;;
  *)
    echo "usage: stubs/stand-in.sh start|stop" >&2; exit 2
    ;;
esac
