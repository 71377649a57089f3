#!/usr/bin/env python3
"""Stand-in for the app's API server (config and policy), which can't be had here.

Answers from the data files in stubs/data; listens on 127.0.0.1 (port: first argument, 18080).
"""
import json, os, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'data')


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def params(self):
        url = urllib.parse.urlsplit(self.path)
        q = dict(urllib.parse.parse_qsl(url.query))
        n = int(self.headers.get('Content-Length') or 0)
        if n:
            q.update(urllib.parse.parse_qsl(self.rfile.read(n).decode('utf-8')))
        return url.path, q

    def answer(self, status, body, ctype='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        path, q = self.params()
        if path == '/api/queryConfigByKey':
            entry = load('config.json').get(q.get('key', ''))
            if entry is None:
                return self.answer(200, {'code': 404, 'msg': 'no config for key', 'obj': None, 'closeAd': 0, 'vacation': 0})
            return self.answer(200, dict(code=200, msg='ok', **entry))
        if path == '/api/getPolicy':
            policies = load('policy.json')
            content = policies.get(q.get('umengid', ''))
            if content is None:
                return self.answer(200, {'code': 404, 'msg': 'no policy', 'obj': None})
            return self.answer(200, {'code': 200, 'msg': 'ok', 'obj': {'privContent': content}})
        self.answer(404, {'code': 404, 'msg': 'not found'})

    do_GET = do_POST = route

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
